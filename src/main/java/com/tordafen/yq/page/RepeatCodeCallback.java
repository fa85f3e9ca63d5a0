package com.tordafen.yq.page;

import com.tordafen.app.AppContext;
import com.tordafen.app.util.ToastUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.nfmedia.yq.R;

final class RepeatCodeCallback extends RequestCallBack<String> {
    final RepeatCodeActivity activity;

    RepeatCodeCallback(RepeatCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(HttpException arg0, String arg1) {
        ToastUtils.showToast(activity, R.string.http_exception_error);
    }

    @Override
    public final void onSuccess(ResponseInfo<String> result) {
        String str = result.result;
        AppContext.context().getAeskey();
    }
}
