package com.tordafen.app.base;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Horizontal progress dialog of a file download, counted in KB.
 */
public class DownloadProgressDialog extends ProgressDialog {

	public DownloadProgressDialog(Context context) {
		super(context);
	}

	/** Call before show(). */
	public void markReady() {
		setProgressStyle(STYLE_HORIZONTAL);
	}

	public void setMaxValue(int kb) {
		setMax(kb);
	}

	public void setProgressValue(int kb) {
		setProgress(kb);
	}
}
