/*
 * Dialog click handler for the confirm choice that hands the downloader's context and file, read
 * at click time, to a new ApkInstaller.
 */
package com.tordafen.app.util;

import android.content.DialogInterface;

final class ConfirmClickListener implements DialogInterface.OnClickListener {
	final FileDownloader downloader;

	/**
	 * 确定
	 */
	ConfirmClickListener(FileDownloader downloader) {
		this.downloader = downloader;
	}

	public void onClick(DialogInterface dialog, int which) {
	 new ApkInstaller().install(downloader.context,downloader.file);
	  
	}
}
