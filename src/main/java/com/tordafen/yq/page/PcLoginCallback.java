/*
 * Handles the PC-client login confirmation. The quoted body is unwrapped, and when the status
 * passes handleHttpStatus a success toast is shown and the activity closes. A network failure only
 * shows the generic error toast.
 */
package com.tordafen.yq.page;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.tordafen.app.AppContext;
import com.tordafen.app.dialog.DialogUtils;
import com.tordafen.app.util.ToastUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.nfmedia.yq.R;

/**
 * PC登录
 */
final class PcLoginCallback extends RequestCallBack<String> {
    final PCClientLoginActivity activity;

    PcLoginCallback(final PCClientLoginActivity pcClientLoginActivity) {
        this.activity = pcClientLoginActivity;
    }

    @Override
    public void onFailure(HttpException error, final String msg) {
        ToastUtils.showToast(this.activity, R.string.http_exception_error);

    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        String body = responseInfo.result;// 请求结果
        if (body.startsWith("\"")) body = body.substring(1, body.length() - 1);
        AppContext ac = AppContext.context();
        // If reading the AES key throws, the body is cleared, so the parse and status check below
        // are skipped.
        try {
            ac.getAeskey();
        }
        catch (Exception e) {
            body = "";
        }

        if (!TextUtils.isEmpty(body)) {
            JSONObject json = JSONObject.parseObject(body);
            int code = json.getIntValue("status");
            if (DialogUtils.handleHttpStatus(this.activity, code)) {
                ToastUtils.showToast(this.activity, "登录成功！");
                this.activity.finish();
            }
        }
    }
}
