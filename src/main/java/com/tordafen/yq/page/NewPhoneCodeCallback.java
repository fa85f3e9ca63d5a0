package com.tordafen.yq.page;

import com.tordafen.app.AppContext;
import com.tordafen.app.util.ToastUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.nfmedia.yq.R;

final class NewPhoneCodeCallback extends RequestCallBack<String> {
    final PhoneVerificationActivity activity;

    NewPhoneCodeCallback(final PhoneVerificationActivity phoneVerificationActivity) {
        this.activity = phoneVerificationActivity;
    }

    @Override
    public final void onFailure(HttpException error, final String msg) {
        ToastUtils.showToast(this.activity, R.string.http_exception_error);
    }

    @Override
    public final void onSuccess(ResponseInfo<String> responseInfo) {
        AppContext ac = AppContext.context();
        ac.getAeskey();
    }
}
