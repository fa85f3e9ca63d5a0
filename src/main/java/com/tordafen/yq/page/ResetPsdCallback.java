/*
 * Handles the server reply to the new-password request. A network failure shows a generic error
 * toast. A non-empty JSON reply has its "status" passed to DialogUtils.handleHttpStatus: true
 * opens the alert from showVipCodeAlert, and false shows the server's "tips" text.
 */
package com.tordafen.yq.page;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.tordafen.app.dialog.DialogUtils;
import com.tordafen.app.util.ToastUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.nfmedia.yq.R;

/**
 * 重置新密码请求回调函数
 */
final class ResetPsdCallback extends RequestCallBack<String> {
	final ResetLoginPsdActivity activity;

	ResetPsdCallback(final ResetLoginPsdActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onFailure(HttpException error, String msg) {
		ToastUtils.showToast(activity, R.string.http_exception_error);
	}

	@Override
	public final void onSuccess(ResponseInfo<String> responseInfo) {
		final String result = responseInfo.result;
		// A null or empty body is ignored, with no message shown.
		if (!TextUtils.isEmpty(result)) {
			final JSONObject jsonObject = JSONObject.parseObject(result);
			final int status = jsonObject.getIntValue("status");
			final boolean httpStatus = DialogUtils.handleHttpStatus(activity, status);
			final String tips = jsonObject.getString("tips");
			if (httpStatus) {
				ResetLoginPsdActivity.showVipCodeAlert(activity);
			} else {
				ToastUtils.showToast(activity, tips);
			}
		}
	}
}
