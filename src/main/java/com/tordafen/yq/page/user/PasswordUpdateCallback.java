/*
 * Handles the change-password reply for PassWordUpdateActivity. It dismisses the activity's
 * progress dialog and reads the status from the JSON. On an accepted status it shows a success
 * message and closes the screen; otherwise it asks the user to check the old password. A transport
 * failure shows a generic network error.
 */
package com.tordafen.yq.page.user;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.tordafen.app.AppContext;
import com.tordafen.app.dialog.DialogUtils;
import com.tordafen.app.util.ToastUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.nfmedia.yq.R;

final class PasswordUpdateCallback extends RequestCallBack<String> {

	private final PassWordUpdateActivity activity;

	PasswordUpdateCallback(PassWordUpdateActivity activity){
		this.activity = activity;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		activity.dia.dismiss();
		ToastUtils.showToast(activity, R.string.http_exception_error);

	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		// The dialog is dismissed before the reply is read, so it closes whatever the reply holds.
		activity.dia.dismiss();
		String result = responseInfo.result;
		if (result.startsWith("\"")) {
			result = result.substring(1, result.length() - 1);
		}
		// If reading the AES key throws, the result is blanked and no message is shown.
		try {
			AppContext.context().getAeskey();
		} catch (Exception e1) {
			result = "";
		}
		if (!TextUtils.isEmpty(result)) {
			JSONObject object = JSONObject.parseObject(result);
			int status = object.getIntValue("status");
			boolean success = DialogUtils.handleHttpStatus(activity, status);
			if (success) {
				ToastUtils.showToast(activity, "修改密码成功");
				activity.finish();
			} else {
				ToastUtils.showToast(activity, "修改密码失败，请检查原密码是否正确");
			}
		}
	}
}
