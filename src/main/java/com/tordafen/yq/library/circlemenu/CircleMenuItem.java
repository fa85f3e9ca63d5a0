package com.tordafen.yq.library.circlemenu;

/**
 * One entry of the circle menu: image URL, title and unread count (a badge shows when above 0).
 */
public class CircleMenuItem {
	public String imagUrl;
	public String title;
	public int badgeCount;

	public CircleMenuItem(String imagUrl, String title, int badgeCount) {
		this.imagUrl = imagUrl;
		this.title = title;
		this.badgeCount = badgeCount;
	}
}
