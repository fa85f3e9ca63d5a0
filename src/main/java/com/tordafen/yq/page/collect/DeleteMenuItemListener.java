/*
 * Handles taps on the swipe menu: index 0, the delete item, sends a delete request and removes the
 * row from the list at once instead of waiting for the reply. Other indexes do nothing.
 */
package com.tordafen.yq.page.collect;

import com.tordafen.app.widget.swipelist.OnMenuItemClickListener;
import com.tordafen.yq.page.entity.CollectionArticle;

final class DeleteMenuItemListener implements OnMenuItemClickListener {
	final CollectionlistFragment fragment;

	DeleteMenuItemListener(CollectionlistFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onMenuItemClick(int position, int index) {
		switch (index) {
		case 0:
			CollectionArticle article = fragment.articles.get(position);
			fragment.deleteArticle(article);
			fragment.articles.remove(position);
			fragment.adapter.notifyDataSetChanged();
			break;
		}
	}
}
