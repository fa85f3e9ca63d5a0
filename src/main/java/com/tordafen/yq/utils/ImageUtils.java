package com.tordafen.yq.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

/**
 * Turns Base64 image text (the verify-code picture the server sends) into a Bitmap.
 */
public final class ImageUtils {

	/** null when the text is not Base64 of an image. */
	public static Bitmap toBitmap(String base64) {
		try {
			byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
			return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static Bitmap stringToBitmap(String base64) {
		return toBitmap(base64);
	}
}
