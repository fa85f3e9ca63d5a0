/*
 * Holds two request callbacks for PhoneVerificationActivity. SendCodeCallback handles the SMS-code
 * request: on status 200 it saves the phone number and keeps the tips value in
 * activity.verifyCode, and otherwise it toasts tips. GraphRefreshCallback, bound to a
 * SendCodeClickListener, redraws the captcha image in the popup that GraphVerifyCodeCallback
 * built.
 */
package com.tordafen.yq.page;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.tordafen.app.AppContext;
import com.tordafen.app.dialog.DialogUtils;
import com.tordafen.app.util.ToastUtils;
import com.tordafen.yq.utils.ImageUtils;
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
            // The status is compared with 200 directly rather than through handleHttpStatus, so
            // any other code gets only the toast below.
            if (code == 200) {
                ac.saveAccountPhone(this.phone);
                // On failure verifyCode is not touched and keeps its earlier value.
                this.activity.verifyCode = jobj.getString("tips");
            }
            else {
                tips = jobj.getString("tips");
                ToastUtils.showToast(this.activity, tips);
            }
        }
    }
}

/**
 * Writes to activity.popupImage, so it must only run after GraphVerifyCodeCallback has built the
 * popup and assigned that field.
 */
final class GraphRefreshCallback extends RequestCallBack<String> {
	    final SendCodeClickListener listener;
		GraphRefreshCallback(SendCodeClickListener listener){
			this.listener = listener;
		}
		@Override
		public final void onFailure(HttpException error, String msg) {
			ToastUtils.showToast(listener.activity,R.string.http_exception_error);
		}
		@Override
		public final void onSuccess(ResponseInfo<String> responseInfo) {
			Bitmap bitmap;
			String result = responseInfo.result;
			if(!TextUtils.isEmpty(result)){
				JSONObject jsonObject = JSONObject.parseObject(result);
				int status = jsonObject.getIntValue("status"); 
				boolean httpStatus = DialogUtils.handleHttpStatus(listener.activity,status);
				if(httpStatus){
					//显示验证码图片
				   bitmap = ImageUtils.stringToBitmap( jsonObject.getString("tips"));
				   listener.activity.popupImage.setImageBitmap(bitmap);
				}
			}
		}
	}
