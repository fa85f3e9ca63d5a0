/*
 * Callback for a phone-check request on PhoneVerificationActivity; a network failure shows the
 * generic error toast.
 */
package com.tordafen.yq.page;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.tordafen.app.util.ToastUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.nfmedia.yq.R;

final class PhoneCheckCallback extends RequestCallBack<String> {
    final PhoneVerificationActivity activity;

    PhoneCheckCallback(final PhoneVerificationActivity phoneVerificationActivity) {
        this.activity = phoneVerificationActivity;
    }

    @Override
    public final void onFailure(HttpException error, final String msg) {
        ToastUtils.showToast(this.activity, R.string.http_exception_error);
    }

    @Override
    public final void onSuccess(ResponseInfo<String> responseInfo) {
        final String result = responseInfo.result;// 请求结果

        if (!TextUtils.isEmpty(result)) {
            // The parsed object is discarded, so a successful response has no visible effect;
            // malformed JSON still throws from this call.
            JSONObject.parseObject(result);
        }
    }
}
