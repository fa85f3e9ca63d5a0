/*
 * Compares the drawn pattern with the screen-lock pattern saved for the current user. On a
 * mismatch it shows a toast and stays on the screen. On a match with
 * ScreenActionReceiver.lockPending set, it clears the flag and finishes. On any other match it
 * starts the next screen first and then finishes.
 */
package com.tordafen.yq.page.screenlock;

import android.os.Bundle;

import com.tordafen.app.AppContext;
import com.tordafen.app.receiver.ScreenActionReceiver;
import com.tordafen.app.util.ToastUtils;
import com.tordafen.yq.dao.UserDao;
import com.nfmedia.yq.R;

/**
 * 手势解锁: 点选的顺序与当前用户保存的手势一致则解锁。锁屏唤起时回到原页面,启动时进入首页。
 */
public class UnlockGesturePasswordActivity extends GesturePadActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hintText.setText(R.string.gesture_unlock_hint);
	}

	@Override
	void confirm(String input) {
		// Assumes the user record exists. A null stored pattern never equals the input, so the
		// screen stays locked.
		String stored = new UserDao(this).findUser(AppContext.context().getAccuntName()).getScreenLock();
		if (!input.equals(stored)) {
			ToastUtils.showToast(this, "手势密码错误，请重试");
		} else if (ScreenActionReceiver.lockPending) {
			// 锁屏时盖在原页面上,解锁后回到原页面
			ScreenActionReceiver.lockPending = false;
			finish();
		} else {
			startHomeOrInstitutions();
			finish();
		}
	}

	/** 返回键不能绕过解锁,只把应用退到后台 */
	@Override
	public void onBackPressed() {
		moveTaskToBack(true);
	}
}
