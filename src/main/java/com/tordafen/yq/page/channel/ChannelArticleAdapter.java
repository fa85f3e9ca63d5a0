/*
 * List adapter that binds each Article to a row of the shared list item layout. A row shows an
 * optional picture, the title and the formatted docreltime, and its laiyuan view is always set to
 * an empty string.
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

final class ChannelArticleAdapter extends CommonAdapter {
	/**
	 * The activity argument is not stored. Only the context, the article list and the row layout
	 * are passed to CommonAdapter.
	 */
	ChannelArticleAdapter(ChannelListActivity paramChannelListActivity,
			Context paramContext, List<Article> paramList) {
		super(paramContext, paramList, R.layout.a_listview_item_layout);
	}

	public final void convert(ViewHolder paramViewHolder, Object paramObject) {
		Article localArticle = (Article) paramObject;
		// Both branches set visibility, so the picture shows only when this article has a
		// non-empty image URL. A null or empty URL hides it.
		if (!TextUtils.isEmpty(localArticle.getDocimageurl())) {
			paramViewHolder.getView(R.id.picture).setVisibility(View.VISIBLE);
			paramViewHolder.setPicture(localArticle.getDocimageurl());
		} else {
			paramViewHolder.getView(R.id.picture).setVisibility(View.GONE);
		}
		paramViewHolder.setText(R.id.title, localArticle.getDoctitle());
		// docreltime is passed to Date as epoch milliseconds and shown in the MM-dd HH:mm pattern,
		// so the year is dropped.
		paramViewHolder.setText(
				R.id.time,
				DateUtils.formatDate(new Date(localArticle.getDocreltime()),
						"MM-dd HH:mm"));
		paramViewHolder.setText(R.id.laiyuan, "");
	}
}
