package com.tordafen.yq.page;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.tordafen.app.AppContext;
import com.tordafen.app.util.ToastUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.nfmedia.yq.R;

final class SendCodeCallback extends RequestCallBack<String> {
    final PhoneVerificationActivity activity;
    private final String phone;

    SendCodeCallback(final PhoneVerificationActivity phoneVerificationActivity, final String phone) {
        this.activity = phoneVerificationActivity;
        this.phone = phone;
    }

    @Override
    public final void onFailure(HttpException error, final String msg) {
        ToastUtils.showToast(this.activity, R.string.http_exception_error);
    }

    @Override
    public final void onSuccess(ResponseInfo<String> responseInfo) {
        String tips = "";
        final String result = responseInfo.result;// 请求结果
        AppContext ac = AppContext.context();
        ac.getAeskey();
        if (!TextUtils.isEmpty(result)) {
            JSONObject jobj = JSONObject.parseObject(result);
            int code = jobj.getIntValue("status");
            if (code == 200) {
                ac.saveAccountPhone(this.phone);
                this.activity.verifyCode = jobj.getString("tips");
            }
            else {
                tips = jobj.getString("tips");
                ToastUtils.showToast(this.activity, tips);
            }
        }
    }
}
