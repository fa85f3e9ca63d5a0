/*
 * Stand-in for xUtils' BitmapUtils: shows the image at a URL in a view, through Universal Image
 * Loader when it is initialised, else fetched on a worker thread. Replacement written for this
 * project's callers.
 */
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class BitmapUtils {
	public BitmapUtils(Context context) {
	}

	/** An ImageView gets the bitmap as its image, any other view as its background. */
	public void display(final View container, final String url, BitmapDisplayConfig config) {
		if (container == null || url == null || url.isEmpty()) return;
		if (container instanceof ImageView && ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().displayImage(url, (ImageView) container);
			return;
		}
		// The tag marks the latest URL asked for, so a recycled list row keeps only its own image.
		container.setTag(url);
		Thread thread = new Thread(() -> {
			try (InputStream in = new URL(url).openStream()) {
				final Bitmap bitmap = BitmapFactory.decodeStream(in);
				if (bitmap == null) return;
				new Handler(Looper.getMainLooper()).post(() -> {
					if (!url.equals(container.getTag())) return;
					if (container instanceof ImageView) ((ImageView) container).setImageBitmap(bitmap);
					else container.setBackground(new BitmapDrawable(container.getResources(), bitmap));
				});
			} catch (IOException e) {
				Log.w("BitmapUtils", "cannot load " + url, e);
			}
		}, "BitmapUtils");
		thread.setDaemon(true);
		thread.start();
	}
}
