package com.tordafen.yq.page.fragment;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.tordafen.app.AppContext;
import com.tordafen.app.util.AppLog;
import com.tordafen.app.util.AppVersionHelper;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * Shows the update popup only when the server reports a version name that is after the
 * installed one, part by part between the dots.
 */
final class VersionCheckCallback extends RequestCallBack<String> {
	final MyselfFragment host;

	VersionCheckCallback(MyselfFragment fragment) {
		host = fragment;
	}

	@Override
	public final void onFailure(HttpException e, String msg) {
		AppLog.error(msg);
		AppLog.error("获取最新版本信息异常");
	}

	@Override
	public final void onSuccess(ResponseInfo<String> responseInfo) {
		String responseResult = responseInfo.result;
		// strip the surrounding quotes of a JSON string response
		if (responseResult.startsWith("\"")) {
			responseResult = responseResult.substring(1,
					responseResult.length() - 1);
		}
		AppContext.context().getAeskey();
		AppLog.error(responseResult);

		String lastestVersionName = "";
		if (!TextUtils.isEmpty(responseResult)) {
			// Expects a JSON object whose "result" object holds the "version" string.
			JSONObject rootJson = JSONObject.parseObject(responseResult);
			JSONObject resultJson = rootJson.getJSONObject("result");

			lastestVersionName = resultJson.getString("version");
		}
		// An empty body leaves the name empty, which never compares greater, so the popup stays
		// hidden.
		boolean notNewest = AppVersionHelper.compareVersionNames(lastestVersionName, host.getVersionName()) > 0;
		if (notNewest) {
			host.popLayout.setVisibility(View.VISIBLE);
		} else {
			host.popLayout.setVisibility(View.INVISIBLE);
		}
	}
}
