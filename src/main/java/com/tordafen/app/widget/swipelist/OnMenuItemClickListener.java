package com.tordafen.app.widget.swipelist;

/**
 * Tap on a swipe menu item: position is the row's data index (header not counted), index is the
 * item's place in the menu.
 */
public interface OnMenuItemClickListener {
	void onMenuItemClick(int position, int index);
}
