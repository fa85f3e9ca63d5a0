package com.tordafen.yq.page.collect;

import android.view.View;

import com.tordafen.yq.page.entity.CollectionArticle;
import com.tordafen.yq.page.tag.CollectTagDialog;

final class TagClickListener implements View.OnClickListener {
	final CollectionAdapter adapter;

	TagClickListener(CollectionAdapter adapter, CollectionArticle article) {
		this.adapter = adapter;
		this.article = article;
	}

	private final CollectionArticle article;

	@Override
	public final void onClick(View v) {
		// hostContext is the context the fragment was built with. The dialog receives the fragment's
		// handler, whose what 1 redraws the list.
		CollectTagDialog tagDialog = new CollectTagDialog(adapter.fragment.hostContext, article, adapter.fragment.handler);
		tagDialog.show();
		// Cancelling the dialog sends a refresh broadcast through DialogCancelListener.
		tagDialog.setOnCancelListener(new DialogCancelListener(this));
	}
}
