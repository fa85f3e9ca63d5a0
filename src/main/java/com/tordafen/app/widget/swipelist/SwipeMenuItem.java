package com.tordafen.app.widget.swipelist;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * One button of a swipe menu: background, width in pixels, title, title size in sp and colour.
 * The list builds the button itself, so the context is not kept.
 */
public class SwipeMenuItem {
	public Drawable background;
	public int width;
	public String title;
	public int titleSize;
	public int titleColor;

	public SwipeMenuItem(Context context) {
	}
}
