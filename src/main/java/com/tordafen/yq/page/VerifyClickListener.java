/*
 * On tap, reads the phone number and the typed code from the activity and passes both to
 * PhoneVerificationActivity.checkGraphCode, or shows a toast when the code field is empty.
 */
package com.tordafen.yq.page;

import android.view.View;
import android.view.View.OnClickListener;

import com.tordafen.app.util.ToastUtils;

final class VerifyClickListener implements OnClickListener {
   
	final PhoneVerificationActivity activity;
	VerifyClickListener(PhoneVerificationActivity phoneverification){
		this.activity = phoneverification;
	}
	@Override
	public final void onClick(View v) {
		// Only the code is checked for emptiness; the phone number is passed on even if blank.
		final String phoneNum = activity.phoneNumView.getText().toString();		
		final String verifyCodeInput = activity.codeInput.getText().toString();
		//执行验证码接口操作
		if(!verifyCodeInput.equals("")){
			PhoneVerificationActivity.checkGraphCode(activity, phoneNum, verifyCodeInput);
		 }else{
			ToastUtils.showToast(activity, "验证码不能为空");
		 }
	}
}
