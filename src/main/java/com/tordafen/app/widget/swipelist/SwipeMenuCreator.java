package com.tordafen.app.widget.swipelist;

/**
 * Fills the swipe menu of a SwipeMenuListView row; called once for each new row.
 */
public interface SwipeMenuCreator {
	void createMenu(SwipeMenu menu);
}
