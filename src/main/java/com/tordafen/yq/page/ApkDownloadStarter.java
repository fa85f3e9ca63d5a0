/*
 * Handles the server's reply to the download request. The reply body, with any surrounding quotes
 * removed, is used as the APK URL. From the version it builds a temporary path and a final path
 * under the cache's Downloads directory, records the final path in the updater, and starts the
 * file download with ApkDownloadCallback.
 */
package com.tordafen.yq.page;

import com.tordafen.app.util.AppLog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.io.IOException;

final class ApkDownloadStarter extends RequestCallBack<String> {
	final AppUpdater updater;
	private final String version;

	/**
	 * version is the server's version string; e.g. "2.0" gives "2.0.tmp" while downloading and
	 * "nfby_2.0.apk" when done.
	 */
	ApkDownloadStarter(final AppUpdater updater, final String version) {
		super();
		this.updater = updater;
		this.version = version;
	}

	@Override
	public final void onFailure(final HttpException exception, final String msg) {
	}

	@Override
	public final void onSuccess(final ResponseInfo<String> response) {
		AppLog.error(response.result);
		String result = response.result;
		// A body wrapped in double quotes loses its first and last characters, leaving the bare
		// URL.
		if (result.startsWith("\"")) {
			result = result.substring(1, result.length() - 1);
		}

		// 获得目标文件
		final AppUpdater app = updater;
		final HttpUtils http = new HttpUtils();

		final String tmpFile_path = app.context.getCacheDir().getAbsoluteFile() + File.separator + "Downloads" + File.separator
				+ version + ".tmp";
		final File file = new File(tmpFile_path);
		final File downloadDir = new File(app.context.getCacheDir().getAbsoluteFile() + File.separator + "Downloads");
		final File apkFile = new File(app.context.getCacheDir().getAbsoluteFile() + File.separator + "Downloads"
				+ File.separator + "nfby_" + version + ".apk");
		// Comparing canonical parents stops a version that would place either file outside
		// Downloads or in a subfolder, for example one containing "../" or a separator. In that
		// case nothing is downloaded.
		if (!isDirectChild(downloadDir, file) || !isDirectChild(downloadDir, apkFile)) {
			AppLog.error("服务器版本号无效");
			return;
		}
		// A leftover .tmp from an earlier attempt is removed so the download starts fresh.
		// Otherwise the Downloads directory is created, since it may not exist yet.
		if (file.exists()) {
			file.delete();
		} else {
			file.getParentFile().mkdirs();
		}

		// This must be set before the download starts, because ApkDownloadCallback.onSuccess
		// renames the temporary file to this path.
		app.apkPath = app.context.getCacheDir().getAbsoluteFile() + File.separator + "Downloads" + File.separator + "nfby_"
				+ version + ".apk";

		// 下载新版本
		http.download(result, tmpFile_path, new ApkDownloadCallback(app));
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
