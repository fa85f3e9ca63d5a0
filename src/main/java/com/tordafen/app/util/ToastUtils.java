package com.tordafen.app.util;

import android.content.Context;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * Short toasts, and the image-loader display options used for icons.
 */
public final class ToastUtils {

	public static void showToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	public static void showToast(Context context, int resId) {
		Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
	}

	public static void showToastRes(Context context, int resId) {
		showToast(context, resId);
	}

	public static void show(Context context, String text) {
		showToast(context, text);
	}

	/**
	 * The drawable shows while loading, for an empty url and when loading fails; images are
	 * cached in memory and on disk.
	 */
	public static DisplayImageOptions getDisplayOptions(int drawableRes) {
		return new DisplayImageOptions.Builder().showImageOnLoading(drawableRes)
				.showImageForEmptyUri(drawableRes).showImageOnFail(drawableRes)
				.cacheInMemory(true).cacheOnDisk(true).build();
	}

	public static DisplayImageOptions getImageOptions(int drawableRes) {
		return getDisplayOptions(drawableRes);
	}

	public static DisplayImageOptions createDisplayOptions(int drawableRes) {
		return getDisplayOptions(drawableRes);
	}
}
