/*
 * Handles the server's reply after the code sent to the currently bound phone is confirmed in
 * RepeatCodeActivity. A network failure shows a toast, and an accepted status opens
 * PhoneVerificationActivity in change-binding mode so a new number can be entered.
 */
package com.tordafen.yq.page;

import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.tordafen.app.AppContext;
import com.tordafen.app.dialog.DialogUtils;
import com.tordafen.app.util.ToastUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.nfmedia.yq.R;

// 确认更改绑定手机返回
final class ChangeBindingCallback extends RequestCallBack<String> {
    final RepeatCodeActivity activity;

    ChangeBindingCallback(RepeatCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(HttpException error, String msg) {
        ToastUtils.showToast(activity, R.string.http_exception_error);
    }

    @Override
    public final void onSuccess(ResponseInfo<String> responseInfo) {
        String result = responseInfo.result;
        AppContext.context().getAeskey();
        if (!TextUtils.isEmpty(result)) {
            JSONObject jsonObject = JSONObject.parseObject(result);
            int status = jsonObject.getIntValue("status");
            // handleHttpStatus decides whether the status counts as success, and on false nothing
            // opens. An empty body skips all of this.
            if (!DialogUtils.handleHttpStatus(activity, status)) {
                return;
            }
            // 更改绑定
            Intent intent = new Intent(activity, PhoneVerificationActivity.class);
            // PhoneVerificationActivity reads this key in onCreate. This activity is not finished,
            // so going back returns to it.
            intent.putExtra("isFromChangeBundingMobile", true);
            activity.startActivity(intent);
        }
    }

}
