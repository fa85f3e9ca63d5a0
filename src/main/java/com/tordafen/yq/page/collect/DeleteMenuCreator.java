/*
 * Builds the swipe menu the list shows: one red item titled "删除" with white size-18 text and a
 * width of 90dp converted to pixels. Because it is the only item added, it has index 0, which
 * DeleteMenuItemListener handles.
 */
package com.tordafen.yq.page.collect;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.tordafen.app.widget.swipelist.SwipeMenu;
import com.tordafen.app.widget.swipelist.SwipeMenuCreator;
import com.tordafen.app.widget.swipelist.SwipeMenuItem;

final class DeleteMenuCreator implements SwipeMenuCreator {
	final CollectionlistFragment fragment;

	DeleteMenuCreator(CollectionlistFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void createMenu(SwipeMenu menu) {
		SwipeMenuItem openItem = new SwipeMenuItem(
				fragment.hostContext.getApplicationContext());

		openItem.background = new ColorDrawable(Color.RED);
		openItem.width = CollectionlistFragment.menuItemWidth(fragment);
		openItem.title = "删除";

		openItem.titleSize = 18;
		openItem.titleColor = Color.WHITE;

		menu.addMenuItem(openItem);
	}
}
