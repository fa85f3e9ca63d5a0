package com.umeng.socialize.bean;

/**
 * Stand-in for Umeng share's SHARE_MEDIA: the platforms the app shares to (toString is the name).
 * Replacement written for this project's callers.
 */
public enum SHARE_MEDIA {
	WEIXIN, QQ, EMAIL
}
