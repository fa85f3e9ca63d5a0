package com.tordafen.app.base;

import android.webkit.DownloadListener;

import com.tordafen.app.dialog.DialogUtils;

/**
 * A file link in the page: ask, then download and open it; the owner logs the download.
 */
final class DownloadStartListener implements DownloadListener {
	final BaseActivity owner;

	DownloadStartListener(BaseActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
			long contentLength) {
		owner.sendDownloadDataToLog();
		DialogUtils.showConfirm(owner, "是否下载该文件？", url);
	}
}
