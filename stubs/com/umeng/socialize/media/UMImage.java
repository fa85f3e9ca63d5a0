package com.umeng.socialize.media;

import android.content.Context;

/**
 * Stand-in for Umeng share's UMImage: an image to share, given as a drawable resource id.
 * Replacement written for this project's callers.
 */
public class UMImage {

	public UMImage(Context context, int resId) {
	}
}
