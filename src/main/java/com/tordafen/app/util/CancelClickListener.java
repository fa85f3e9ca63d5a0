/*
 * Dialog click handler for the cancel choice; clicking does nothing, and the FileDownloader passed
 * in is only stored.
 */
package com.tordafen.app.util;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
	final FileDownloader downloader;

	/**
	 * 取消
	 */
	CancelClickListener(FileDownloader downloader) {
		this.downloader = downloader;
	}

	public void onClick(DialogInterface dialog, int which) {
		// 取消时不做任何处理
	}
}
