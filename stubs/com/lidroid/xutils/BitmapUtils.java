/*
 * Stand-in for xUtils' BitmapUtils: shows the image at a URL in an ImageView through Universal Image
 * Loader (the application initialises it). Replacement written for this project's callers.
 */
package com.lidroid.xutils;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.nostra13.universalimageloader.core.ImageLoader;

public class BitmapUtils {
	public BitmapUtils(Context context) {
	}

	public void display(final View container, final String url, BitmapDisplayConfig config) {
		if (container == null || url == null || url.isEmpty()) return;
		ImageLoader.getInstance().displayImage(url, (ImageView) container);
	}
}
