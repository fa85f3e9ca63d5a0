/*
 * Starts a download when the dialog's yes button is pressed. It reuses or creates the shared
 * FileDownloader instance, then gives it this context and a new non-cancelable progress dialog
 * before running a DownloadThread for url. savePath and fileName are always null here.
 */
package com.tordafen.app.dialog;

import android.content.Context;
import android.content.DialogInterface;

import com.tordafen.app.base.DownloadProgressDialog;
import com.tordafen.app.util.DownloadThread;
import com.tordafen.app.util.FileDownloader;

final class DownloadClickListener implements DialogInterface.OnClickListener {
	private final Context context;
	private final String savePath;
	private final String url;
	private final String fileName;

	DownloadClickListener(final Context context, String url) {
		super();
		this.context = context;
		this.url = url;
		this.fileName = null;
		this.savePath = null;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if (FileDownloader.instance == null) {
			FileDownloader.instance = new FileDownloader();
		}
		// Each click overwrites the shared instance's context and dialog, so the latest click owns
		// them.
		FileDownloader.instance.context = this.context;
		FileDownloader.instance.progressDialog = new DownloadProgressDialog(this.context);
		FileDownloader.instance.progressDialog.setTitle("下载中");
		FileDownloader.instance.progressDialog.setMessage("已经下载");
		FileDownloader.instance.progressDialog.markReady();
		FileDownloader.instance.progressDialog.setCancelable(false);
		FileDownloader.instance.progressDialog.setCanceledOnTouchOutside(false);
		FileDownloader.instance.progressDialog.show();
		new DownloadThread(FileDownloader.instance, this.savePath, this.fileName, this.url).start();
	}
}
