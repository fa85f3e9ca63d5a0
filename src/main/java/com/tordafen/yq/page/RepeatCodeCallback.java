/*
 * Two response handlers for RepeatCodeActivity. RepeatCodeCallback handles the change-binding code
 * request and only shows a toast on network failure. RepeatVerifyMsgCallback handles the other
 * request and keeps the code the server returns, so the activity can compare it with what the user
 * types.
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

final class RepeatCodeCallback extends RequestCallBack<String> {
    final RepeatCodeActivity activity;

    RepeatCodeCallback(RepeatCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(HttpException error, String msg) {
        ToastUtils.showToast(activity, R.string.http_exception_error);
    }

    @Override
    public final void onSuccess(ResponseInfo<String> responseInfo) {
        AppContext.context().getAeskey();
    }
}

final class RepeatVerifyMsgCallback extends RequestCallBack<String> {
	final RepeatCodeActivity activity;
	RepeatVerifyMsgCallback(RepeatCodeActivity activity){
		this.activity = activity;
	}
	@Override
	public final void onFailure(HttpException error, String msg) {
		ToastUtils.showToast(activity,R.string.http_exception_error);
	}
	@Override
	public final void onSuccess(ResponseInfo<String> responseInfo) {
		String result = responseInfo.result;
		AppContext appcontext = AppContext.context();
		
		appcontext.getAeskey();
		// An empty body leaves expectedCode unchanged.
		if(!TextUtils.isEmpty(result)){
			JSONObject jsonObject = JSONObject.parseObject(result);
			// getIntValue yields 0 when status is missing, and handleHttpStatus decides whether
			// the status is accepted.
			int status = jsonObject.getIntValue("status"); 
			boolean httpStatus = DialogUtils.handleHttpStatus(activity,status);
			if(httpStatus){
			  // Stores tips as the expected code, which RepeatCodeActivity.onClick compares with
			  // the typed code.
			  activity.expectedCode = jsonObject.getString("tips");
			}
		}
	}
}
