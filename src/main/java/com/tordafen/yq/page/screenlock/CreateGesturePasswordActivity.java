/*
 * Collects the pattern from GesturePadActivity in two rounds. The first valid input is kept, and
 * the second must equal it. A match is saved as the current user's screen lock, every open
 * activity is closed, and the app moves on. A short input is rejected without leaving the current
 * round.
 */
package com.tordafen.yq.page.screenlock;

import android.os.Bundle;

import com.tordafen.app.AppContext;
import com.tordafen.app.AppManager;
import com.tordafen.app.bean.User;
import com.tordafen.app.util.ToastUtils;
import com.tordafen.yq.dao.UserDao;
import com.nfmedia.yq.R;

/**
 * 设置手势密码: 依次点选九宫格的点(至少4个)再确定,两次一致后存入当前用户,进入首页。
 */
public class CreateGesturePasswordActivity extends GesturePadActivity {
	/** 第一次输入的手势,等待再次确认 */
	private String firstPattern;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hintText.setText(R.string.gesture_create_hint);
	}

	@Override
	void confirm(String input) {
		// Each point adds one digit and cannot repeat, so the length is the point count; for
		// example, "1235" has 4 points and passes.
		if (input.length() < 4) {
			ToastUtils.showToast(this, "至少连接4个点，请重新输入");
		} else if (firstPattern == null) {
			firstPattern = input;
			hintText.setText(R.string.gesture_repeat_hint);
		} else if (!firstPattern.equals(input)) {
			// On a mismatch the first pattern is dropped, so both rounds must be drawn again.
			firstPattern = null;
			hintText.setText(R.string.gesture_create_hint);
			ToastUtils.showToast(this, "两次手势不一致，请重新设置");
		} else {
			UserDao userDao = new UserDao(this);
			// Assumes a user record exists for the logged-in account.
			User user = userDao.findUser(AppContext.context().getAccuntName());
			user.setScreenLock(input);
			userDao.saveOrUpdateUser(user);
			// 关闭本页及其下的登录等页面,再进入首页
			AppManager.finishAll();
			startHomeOrInstitutions();
		}
	}
}
