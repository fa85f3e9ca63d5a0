/*
 * Binds Article items to rows for ChannelListFragment in the same way as the activity adapter. The
 * one difference is the laiyuan view, which shows the article's p_uname when the fragment's
 * isYutang flag is set.
 */
package com.tordafen.yq.page.channel;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.tordafen.app.adapter.CommonAdapter;
import com.tordafen.app.adapter.ViewHolder;
import com.tordafen.app.util.DateUtils;
import com.tordafen.yq.page.entity.Article;
import com.nfmedia.yq.R;

import java.util.Date;
import java.util.List;

final class ChannelFragmentAdapter extends CommonAdapter {
	/**
	 * Kept so that convert can read the fragment's isYutang flag each time a row is bound.
	 */
	final ChannelListFragment fragment;

	ChannelFragmentAdapter(ChannelListFragment paramChannelListFragment,
			Context paramContext, List<Article> paramList) {
		super(paramContext, paramList, R.layout.a_listview_item_layout);
		fragment = paramChannelListFragment;
	}

	public final void convert(ViewHolder paramViewHolder, Object paramObject) {
		Article localArticle = (Article) paramObject;
		if (!TextUtils.isEmpty(localArticle.getDocimageurl())) {
			paramViewHolder.getView(R.id.picture).setVisibility(View.VISIBLE);
			paramViewHolder.setPicture(localArticle.getDocimageurl());
		} else {
			paramViewHolder.getView(R.id.picture).setVisibility(View.GONE);
		}
		paramViewHolder.setText(R.id.title, localArticle.getDoctitle());
		paramViewHolder.setText(
				R.id.time,
				DateUtils.formatDate(new Date(localArticle.getDocreltime()),
						"MM-dd HH:mm"));
		// isYutang is set from the fragment arguments in initView. When it is false, laiyuan is
		// cleared to an empty string rather than left as it was.
		if (fragment.isYutang)
			paramViewHolder.setText(R.id.laiyuan, localArticle.getP_uname());
		else {
			paramViewHolder.setText(R.id.laiyuan, "");
		}
	}
}
