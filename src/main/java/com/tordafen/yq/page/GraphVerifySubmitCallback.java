/*
 * Handles the server's check of the typed image code. An accepted status dismisses the captcha
 * popup and goes on to request the find-password code for the phone number passed in; otherwise
 * the server's tips text is shown as a toast.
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

final class GraphVerifySubmitCallback extends RequestCallBack<String> {
    final PhoneVerificationActivity activity;
    private final String phone;

    GraphVerifySubmitCallback(final PhoneVerificationActivity phoneVerificationActivity, final String phone) {
        this.activity = phoneVerificationActivity;
        this.phone = phone;
    }

    @Override
    public void onFailure(HttpException error, final String msg) {
        ToastUtils.showToast(this.activity, R.string.http_exception_error);
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        final String result = responseInfo.result;// 请求结果
        if (!TextUtils.isEmpty(result)) {
            JSONObject jb = JSONObject.parseObject(result);
            boolean success = DialogUtils.handleHttpStatus(this.activity, jb.getIntValue("status"));
            String tips = jb.getString("tips");
            if (success) {
                // Expects popupWindow to be non-null, as set by GraphVerifyCodeCallback;
                // dismissing it also restores the window alpha through PopupDismissListener.
                this.activity.popupWindow.dismiss();
                PhoneVerificationActivity.sendFindPasswordCode(this.activity, this.phone);
            }
            else ToastUtils.showToast(this.activity, tips);
        }
    }
}
