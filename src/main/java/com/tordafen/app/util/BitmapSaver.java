/*
 * Writes a bitmap as a full-quality JPEG into the app's private file storage under the given name.
 */
package com.tordafen.app.util;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Bitmap本地保存辅助类
 * 
 */
public final class BitmapSaver {

	static Bitmap lastBitmap = null;

	/**
	 * 以JPEG格式保存图片到应用私有文件。
	 * 
	 * @param fileName
	 *            文件名
	 * @param bitmap
	 *            图片对象
	 * @throws IOException
	 */
	public static void saveBitmap(Context context, String fileName,
			Bitmap bitmap) throws IOException {
		// Any null argument returns quietly, before a file is opened.
		if (bitmap == null || fileName == null || context == null) {
			return;
		}
		FileOutputStream outputStream = context.openFileOutput(fileName,
				Context.MODE_PRIVATE);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// Compressing to memory first lets one write put the whole image, and the finally closes
		// the file even if that write fails.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		byte[] bitmapByte = baos.toByteArray();
		try {
			outputStream.write(bitmapByte);
		} finally {
			outputStream.close();
		}
	}
}
