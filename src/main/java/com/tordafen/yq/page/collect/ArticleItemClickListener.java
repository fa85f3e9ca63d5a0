/*
 * Opens the detail screen for a tapped row of the fragment's saved-article list, passing that
 * article's document id as the "docid" extra to WarningDetailActivity.
 */
package com.tordafen.yq.page.collect;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.tordafen.yq.page.entity.CollectionArticle;
import com.tordafen.yq.page.warning.WarningDetailActivity;

/**
 * Holds the fragment so that each tap reads its current articles list, which reloads and removals
 * change in place.
 */
final class ArticleItemClickListener implements AdapterView.OnItemClickListener {
	final CollectionlistFragment fragment;

	ArticleItemClickListener(CollectionlistFragment fragment) {
		this.fragment = fragment;
	}

	@SuppressLint("NewApi")
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position counts the list header
		CollectionArticle article = fragment.articles.get(position-1);
		Intent intent = new Intent(fragment.getActivity(),
				WarningDetailActivity.class);
		intent.putExtra("docid", article.getDocid());
		fragment.startActivity(intent);
	}
}
