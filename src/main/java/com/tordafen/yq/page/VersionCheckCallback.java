/*
 * Handles the reply to the version check that AppUpdater.checkVersion sends. When handleHttpStatus
 * accepts the status, it reads the server version from result.version and compares it with the
 * installed version name. If the server is newer, it shows a download dialog when
 * nfby_<version>.apk is not yet in the cache's Downloads directory, and an install dialog when it
 * is. notifyIfLatest decides whether a toast reports that the app is up to date.
 */
package com.tordafen.yq.page;

import android.app.Dialog;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.tordafen.app.AppContext;
import com.tordafen.app.dialog.DialogUtils;
import com.tordafen.app.util.AppLog;
import com.tordafen.app.util.AppVersionHelper;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.nfmedia.yq.R;

import java.io.File;
import java.io.IOException;

final class VersionCheckCallback extends RequestCallBack<String> {
	private final boolean notifyIfLatest;
	final AppUpdater updater;

	VersionCheckCallback(final AppUpdater updater, final boolean notifyIfLatest) {
		super();
		this.updater = updater;
		this.notifyIfLatest = notifyIfLatest;
	}

	@Override
	public final void onFailure(final HttpException error, final String msg) {
		AppLog.error(msg);
		AppLog.error("获取最新版本信息异常");
	}

	@Override
	public final void onSuccess(final ResponseInfo<String> response) {
		String result = response.result;
		// Strips one pair of surrounding quotes from a body sent as a JSON string.
		if (result.startsWith("\"")) {
			result = result.substring(1, result.length() - 1);
		}
		AppContext.context().getAeskey();
		AppLog.error(result);

		// serviceVersion stays empty when the body is empty or the status check fails, and the
		// branch below treats that as up to date.
		String serviceVersion = "";
		if (!TextUtils.isEmpty(result)) {
			final JSONObject jsonObject = JSONObject.parseObject(result);
			final int status = jsonObject.getIntValue("status");
			final boolean statusOk = DialogUtils.handleHttpStatus(this.updater.context, status);
			if (statusOk) {
				serviceVersion = jsonObject.getJSONObject("result").getString("version");
			}
		}
		// If the version name cannot be read, it stays empty and is compared as an empty string.
		String localVersion = "";
		try {
			localVersion = AppVersionHelper.getVersionName(updater.context);
		} catch (final Exception e) {
			e.printStackTrace();
		}

		if (TextUtils.isEmpty(serviceVersion)) {
			if (notifyIfLatest) {
				Toast.makeText(updater.context, "当前已经是最新版本", Toast.LENGTH_SHORT).show();
			}
			AppLog.error("服务器版本为空");
		} else if (AppVersionHelper.compareVersionNames(serviceVersion, localVersion) > 0) {
			AppLog.error("服务器有最新版本");
			final File downloadDir = new File(updater.context.getCacheDir().getAbsoluteFile() + File.separator + "Downloads");
			final File file = new File(updater.context.getCacheDir().getAbsoluteFile() + File.separator + "Downloads"
					+ File.separator + "nfby_" + serviceVersion + ".apk");
			// The same containment check as ApkDownloadStarter applies: a version that would put
			// the file outside Downloads stops here with no dialog.
			if (!isDirectChild(downloadDir, file)) {
				AppLog.error("服务器版本号无效");
				return;
			}

			// ApkDownloadCallback renames a finished download to this name and deletes it again if
			// its signatures do not match. A file here therefore means a download completed.
			if (!file.exists()) {
				final Dialog dialog = new Dialog(updater.context, R.style.customDialog);
				dialog.setContentView(R.layout.total_update_dialog);
				dialog.show();
				((TextView) dialog.findViewById(R.id.umeng_update_content)).setText("最新版本：" + serviceVersion);
				dialog.findViewById(R.id.umeng_update_id_ok)
						.setOnClickListener(new DownloadClickListener(updater, dialog, serviceVersion));
				dialog.findViewById(R.id.umeng_update_id_cancel)
						.setOnClickListener(new CancelUpdateListener(updater, dialog));
				dialog.show();
			} else {
				final String apkPath = file.toString();
				final Dialog dialog = new Dialog(updater.context, R.style.customDialog);
				dialog.setContentView(R.layout.total_update_dialog);
				dialog.show();
				((TextView) dialog.findViewById(R.id.umeng_update_content)).setText("最新版本已经下载完毕，请点击安装");
				final Button okButton = (Button) dialog.findViewById(R.id.umeng_update_id_ok);
				// The install variant relabels the shared buttons and attaches the install and
				// cancel handlers.
				okButton.setText("安装");
				okButton.setOnClickListener(new InstallClickListener(updater, dialog, apkPath));
				final Button cancelButton = (Button) dialog.findViewById(R.id.umeng_update_id_cancel);
				cancelButton.setText("取消");
				cancelButton.setOnClickListener(new CancelInstallListener(updater, dialog));
				dialog.show();
			}
		} else {
			if (notifyIfLatest) {
				Toast.makeText(updater.context, "当前已经是最新版本", Toast.LENGTH_SHORT).show();
			}
			AppLog.error("没有更新,当前版本比服务器版本高");
		}
	}

	/**
	 * True when the file's canonical parent is exactly the canonical directory. An IOException
	 * while resolving paths counts as false.
	 */
	private static boolean isDirectChild(final File dir, final File file) {
		try {
			final File parent = file.getCanonicalFile().getParentFile();
			return parent != null && parent.equals(dir.getCanonicalFile());
		} catch (final IOException e) {
			return false;
		}
	}
}
