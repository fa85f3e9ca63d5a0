/*
 * Binds each saved keyword string into the text view of one grid cell; HistoryFragment owns the
 * list it shows and notifies it after deletions.
 */
package com.tordafen.yq.page.sentiment.recall;

import android.content.Context;

import com.tordafen.app.adapter.CommonAdapter;
import com.tordafen.app.adapter.ViewHolder;
import com.nfmedia.yq.R;

import java.util.List;

final class HistoryAdapter extends CommonAdapter<String>
{
	final HistoryFragment owner;

	HistoryAdapter(HistoryFragment fragment, Context context, List<String> list)
	{
		super(context, list, R.layout.a_gridview_item_yuqingjiansuo);
		owner = fragment;
	}

	@Override
	public final void convert(ViewHolder viewholder, String s)
	{
		viewholder.setText(R.id.textview, s);
	}
}
