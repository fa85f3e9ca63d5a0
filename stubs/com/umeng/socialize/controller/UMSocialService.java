package com.umeng.socialize.controller;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.BaseShareContent;

/**
 * Stand-in for Umeng share's UMSocialService: a plain local share service. setShareMedia holds the
 * content; postShare records the post (lastMedia, lastEntity) and answers the listener on the calling
 * thread: onStart, then onComplete with 200. Nothing leaves the device.
 * Replacement written for this project's callers.
 */
public class UMSocialService {

	public final String descriptor;
	public BaseShareContent shareContent;
	public SHARE_MEDIA lastMedia;
	public SocializeEntity lastEntity;

	UMSocialService(String descriptor) {
		this.descriptor = descriptor;
	}

	public void setShareMedia(BaseShareContent content) {
		this.shareContent = content;
	}

	public void postShare(Activity activity, SHARE_MEDIA media, SocializeListeners.SnsPostListener listener) {
		if (listener != null) {
			listener.onStart();
		}
		SocializeEntity entity = new SocializeEntity(descriptor, media, shareContent);
		lastMedia = media;
		lastEntity = entity;
		if (listener != null) {
			listener.onComplete(media, 200, entity);
		}
	}
}
