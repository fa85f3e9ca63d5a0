package com.umeng.socialize.bean;

import com.umeng.socialize.media.BaseShareContent;

/**
 * Stand-in for Umeng share's SocializeEntity: what one post shared (service, platform, content).
 * Replacement written for this project's callers.
 */
public class SocializeEntity {

	public final String descriptor;
	public final SHARE_MEDIA media;
	public final BaseShareContent content;

	public SocializeEntity(String descriptor, SHARE_MEDIA media, BaseShareContent content) {
		this.descriptor = descriptor;
		this.media = media;
		this.content = content;
	}

	@Override
	public String toString() {
		return "SocializeEntity[" + descriptor + ", " + media + ", " + content + "]";
	}
}
