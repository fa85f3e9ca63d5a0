/*
 * Dialog click handler that dismisses the dialog, clears the app through AppManager and then
 * restarts it with the context given at construction.
 */
package com.tordafen.app.util;

import android.content.Context;
import android.content.DialogInterface;

import com.tordafen.app.AppManager;

/**
 * 关闭对话框并重启程序的监听器
 * 
 */
public final class CacheClearListener implements DialogInterface.OnClickListener {
	private final Context context;

	public CacheClearListener(Context context) {
		this.context = context;
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// 1.关闭程序
		AppManager.clearAll();
		// 2.重启程序
		AppManager.restartApp(context);
	}

}
