/*
 * Fills one result row with an article's title, its publication time formatted as yyyy-MM-dd
 * HH:mm:ss, its source, and a picture when an image URL is present.
 */
package com.tordafen.yq.page.sentiment.recall;

import android.content.Context;
import android.view.View;

import com.tordafen.app.adapter.CommonAdapter;
import com.tordafen.app.adapter.ViewHolder;
import com.tordafen.app.util.DateUtils;
import com.tordafen.yq.page.entity.Article;
import com.nfmedia.yq.R;

import java.util.Date;
import java.util.List;

final class ResultAdapter extends CommonAdapter<Article>
{
	final RecallResultFragment owner;

	ResultAdapter(RecallResultFragment fragment, Context context, List<Article> list)
	{
		super(context, list, R.layout.recall_result_list_item);
		owner = fragment;
	}

	@Override
	public final void convert(ViewHolder viewholder, Article article)
	{
		viewholder.setText(R.id.title, article.getDoctitle());
		viewholder.setText(R.id.time, DateUtils.formatDate(
				new Date(article.getDocpubtime()), "yyyy-MM-dd HH:mm:ss"));
		viewholder.setText(R.id.laiyuan, article.getDocsource());
		// Visibility is set in both branches, so each bind decides whether the picture view shows
		// rather than depending on that view's earlier state; a null URL hides it and never calls
		// setPicture.
		if (article.getDocimageurl() != null) {
			viewholder.getView(R.id.picture).setVisibility(View.VISIBLE);
			viewholder.setPicture(article.getDocimageurl());
		} else {
			viewholder.getView(R.id.picture).setVisibility(View.GONE);
		}	
	}
}
