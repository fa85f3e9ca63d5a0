/*
 * Confirms an update by closing the dialog and POSTing the device uuid to the download endpoint,
 * both plain and AES-encrypted with the app's key. ApkDownloadStarter receives the reply holding
 * the APK URL and carries the version forward to name the files.
 */
package com.tordafen.yq.page;

import android.app.Dialog;
import android.view.View;

import com.tordafen.app.AppContext;
import com.tordafen.app.api.ApiUrls;
import com.tordafen.app.util.AesUtils;
import com.tordafen.app.util.AppLog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

final class DownloadClickListener implements View.OnClickListener {
	private final Dialog dialog;
	final AppUpdater updater;
	private final String version;

	DownloadClickListener(final AppUpdater updater, final Dialog dialog, final String version) {
		super();
		this.updater = updater;
		this.dialog = dialog;
		this.version = version;
	}

	@Override
	public final void onClick(final View v) {
		dialog.dismiss();
		final HttpUtils http = new HttpUtils();
		// 设置请求参数
		final RequestParams params = new RequestParams();
		final String uuid = AppContext.context().getUuid();
		// If encryption throws, "p" is sent as an empty string and the request still goes out.
		String encryptedUuid = "";
		try {
			encryptedUuid = AesUtils.encrypt(uuid, AppContext.context().getAeskey());
		} catch (final Exception e) {
			e.printStackTrace();
		}
		params.addBodyParameter("p", encryptedUuid);
		params.addBodyParameter("uuid", AppContext.context().getUuid());
		AppLog.error(encryptedUuid + "---" + AppContext.context().getUuid());
		http.send(HttpMethod.POST, ApiUrls.androidDownloadUrl, params, new ApkDownloadStarter(updater, version));
	}
}
