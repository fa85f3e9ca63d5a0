/*
 * Handles the find-password code check on PhoneVerificationActivity. An accepted status opens
 * ResetLoginPsdActivity with the phone number under the mobile extra, and any other status toasts
 * the server's tips text. A network failure shows the generic error toast.
 */
package com.tordafen.yq.page;

import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.tordafen.app.dialog.DialogUtils;
import com.tordafen.app.util.ToastUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.nfmedia.yq.R;

final class ResetPasswordCallback extends RequestCallBack<String> {
    final PhoneVerificationActivity activity;
    private final String phone;

    ResetPasswordCallback(final PhoneVerificationActivity phoneVerificationActivity, final String phone) {
        this.activity = phoneVerificationActivity;
        this.phone = phone;
    }

    @Override
    public final void onFailure(HttpException error, final String msg) {
        ToastUtils.showToast(this.activity, R.string.http_exception_error);
    }

    @Override
    public final void onSuccess(ResponseInfo<String> responseInfo) {
        final String result = responseInfo.result;// 请求结果

        if (!TextUtils.isEmpty(result)) {
            JSONObject jb = JSONObject.parseObject(result);
            int status = jb.getIntValue("status");
            if (DialogUtils.handleHttpStatus(this.activity, status)) {
                Intent intent = new Intent(this.activity, ResetLoginPsdActivity.class);
                intent.putExtra("mobile", this.phone);
                this.activity.startActivity(intent);
            }
            else {
                // The tips text is read only when the status is rejected; the success path ignores
                // it.
                String tips = jb.getString("tips");
                ToastUtils.showToast(this.activity, tips);
            }
        }
    }
}
