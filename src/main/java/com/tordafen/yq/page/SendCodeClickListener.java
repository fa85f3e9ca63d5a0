/*
 * Reacts to a tap by posting the phone number typed in the activity, as the "mobile" body field,
 * to the graph code endpoint; the reply is handled by a GraphRefreshCallback built around this
 * listener.
 */
package com.tordafen.yq.page;

import android.view.View;
import android.view.View.OnClickListener;

import com.tordafen.app.api.ApiUrls;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

final class SendCodeClickListener implements OnClickListener {
	final PhoneVerificationActivity activity;
	SendCodeClickListener(PhoneVerificationActivity phoneverification){
		this.activity = phoneverification;
	}
	//请求验证码图片的点击侦听器
	@Override
	public final void onClick(View v) {
		// The number is sent as typed, with no empty or format check here.
		String phoneNum = activity.phoneNumView.getText().toString();		
		RequestParams params = new RequestParams();
		params.addBodyParameter("mobile", phoneNum);
		HttpUtils  httputils = new HttpUtils();
		httputils.send(HttpMethod.POST,ApiUrls.graphCodeUrl, params, new GraphRefreshCallback(this));
	}
}
