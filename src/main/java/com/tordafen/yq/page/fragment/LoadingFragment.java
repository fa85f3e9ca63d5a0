/*
 * Inflates the loading screen, keeps its loading view and EmptyLayout, and creates the
 * HomeFragment that can later take its place. It registers one HomeRefreshReceiver, given this
 * fragment, for both the index-refresh action and its no-data variant. The registration lasts only
 * while the view exists, and onDestroyView removes it.
 */
package com.tordafen.yq.page.fragment;

import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.library.view.empty.EmptyLayout;
import com.tordafen.app.bean.User;
import com.tordafen.yq.dao.ChannelDao;
import com.tordafen.yq.dao.UserDao;
import com.nfmedia.yq.R;

/**
 * 首页加载中：等频道菜单的广播，成功后换成首页（HomeRefreshReceiver），失败时显示提示。
 */
public final class LoadingFragment extends Fragment {
	ChannelDao channelDao;
	UserDao userDao;
	User user;
	FragmentManager fragmentManager;
	Fragment homeFragment;
	View loadingView;
	EmptyLayout emptyLayout;
	private HomeRefreshReceiver refreshReceiver;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.loading_fragment, container, false);
		loadingView = view.findViewById(R.id.loading_view);
		emptyLayout = (EmptyLayout) view.findViewById(R.id.emptylayout);
		fragmentManager = getActivity().getSupportFragmentManager();
		// Created before any broadcast arrives, so it is ready when a refresh comes in.
		homeFragment = new HomeFragment();
		// Receives this fragment, whose package-visible fields (fragmentManager, homeFragment,
		// loadingView, emptyLayout) are filled in just above.
		refreshReceiver = new HomeRefreshReceiver(this);
		IntentFilter filter = new IntentFilter("com.tordafen.app.indexrefresh");
		filter.addAction("com.tordafen.app.indexrefresh.nodata");
		getActivity().registerReceiver(refreshReceiver, filter);
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		getActivity().unregisterReceiver(refreshReceiver);
	}
}
