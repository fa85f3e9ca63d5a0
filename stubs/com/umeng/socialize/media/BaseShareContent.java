package com.umeng.socialize.media;

/**
 * Stand-in for Umeng share's share content: title, text, target URL and image of one share,
 * common to the WeiXin, QQ and mail contents. Replacement written for this project's callers.
 */
public class BaseShareContent {

	public String shareContent;
	public String title;
	public String targetUrl;
	public UMImage shareImage;

	public void setShareContent(String shareContent) {
		this.shareContent = shareContent;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTargetUrl(String targetUrl) {
		this.targetUrl = targetUrl;
	}

	public void setShareImage(UMImage shareImage) {
		this.shareImage = shareImage;
	}
}
