/*
 * Sends a delete request for the article of the row whose delete button was tapped, through the
 * fragment's deleteArticle; the row leaves the list only after an accepted reply.
 */
package com.tordafen.yq.page.collect;

import android.view.View;

import com.tordafen.yq.page.entity.CollectionArticle;

final class DeleteClickListener implements View.OnClickListener
{
	final CollectionAdapter adapter;

	DeleteClickListener(CollectionAdapter adapter, CollectionArticle article)
	{
		this.adapter = adapter;
		this.article = article;
	}

	private final CollectionArticle article;

	@Override
	public final void onClick(View paramView)
	{
		adapter.fragment.deleteArticle(article);
	}
}
