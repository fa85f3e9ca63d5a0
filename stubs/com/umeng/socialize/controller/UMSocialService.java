package com.umeng.socialize.controller;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.BaseShareContent;

/**
 * Stand-in for Umeng share's UMSocialService: a plain local share service. setShareMedia holds the
 * content; postShare records the platform (lastMedia) and answers the listener on the calling
 * thread: onStart, then onComplete with 200. Nothing leaves the device.
 * Replacement written for this project's callers.
 */
public class UMSocialService {

	public BaseShareContent shareContent;
	public SHARE_MEDIA lastMedia;

	public void setShareMedia(BaseShareContent content) {
		this.shareContent = content;
	}

	public void postShare(Activity activity, SHARE_MEDIA media, SocializeListeners.SnsPostListener listener) {
		if (listener != null) {
			listener.onStart();
		}
		lastMedia = media;
		if (listener != null) {
			listener.onComplete(media, 200, new SocializeEntity());
		}
	}
}
