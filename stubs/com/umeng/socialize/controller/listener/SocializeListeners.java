package com.umeng.socialize.controller.listener;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;

/**
 * Stand-in for Umeng share's SocializeListeners: the post listener UMSocialService.postShare answers.
 * Replacement written for this project's callers.
 */
public class SocializeListeners {

	public interface SnsPostListener {

		void onStart();

		void onComplete(SHARE_MEDIA media, int eCode, SocializeEntity entity);
	}
}
