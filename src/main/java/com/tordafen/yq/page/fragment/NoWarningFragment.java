/*
 * Fragment that shows only an empty-state view with a fixed no-warning-data message.
 */
package com.tordafen.yq.page.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.library.view.empty.EmptyLayout;
import com.nfmedia.yq.R;

public final class NoWarningFragment extends Fragment {
	private EmptyLayout emptyLayout;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public final View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.nodata_fragment, container, false);
		emptyLayout = (EmptyLayout) view.findViewById(R.id.emptylayout);
		// The empty layout is made visible and set to the no-data type each time the view is
		// built, so the fragment always opens in its empty state.
		emptyLayout.setVisibility(View.VISIBLE);
		emptyLayout.setErrorType(EmptyLayout.NODATA);
		emptyLayout.setErrorMessage("无预警数据！");
		return view;
	}
}
