/*
 * Dialog click handler that dismisses the dialog, offers the stored error report as a mail through
 * a chooser, then clears and restarts the app.
 */
package com.tordafen.app.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.tordafen.app.AppManager;

/**
 * 错误报告监听器
 * 
 */
public final class ErrorReportListener implements DialogInterface.OnClickListener {
	private final String reportText;
	private final Context context;

	public ErrorReportListener(String errorReport,Context context){
		reportText = errorReport;
		this.context = context;
	}
	
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// 构建Intent
		Intent intent = new Intent(Intent.ACTION_SEND);
		// The message/rfc822 type limits the chooser to apps that send email.
		intent.setType("message/rfc822");
		// 附加数据信息
		intent.putExtra(Intent.EXTRA_EMAIL, new String[] { "bugreport@mail.example" });
		intent.putExtra(Intent.EXTRA_SUBJECT, "ISPAndroid客户端 - 错误报告");
		intent.putExtra(Intent.EXTRA_TEXT, reportText);
		// 通过Intent启动Activity
		context.startActivity(Intent.createChooser(intent, "发送错误报告"));
		// These run right after the chooser is started, without waiting for the mail to be sent.
		AppManager.clearAll();// 关闭程序
		AppManager.restartApp(context);// 重启程序
	}

}
