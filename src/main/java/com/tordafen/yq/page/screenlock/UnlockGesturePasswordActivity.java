package com.tordafen.yq.page.screenlock;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tordafen.app.AppContext;
import com.tordafen.app.base.BaseActivity;
import com.tordafen.app.receiver.ScreenActionReceiver;
import com.tordafen.app.util.ToastUtils;
import com.tordafen.yq.dao.UserDao;
import com.nfmedia.yq.R;

/**
 * 手势解锁: 点选的顺序与当前用户保存的手势一致则解锁。锁屏唤起时回到原页面,启动时进入首页。
 */
public class UnlockGesturePasswordActivity extends BaseActivity implements View.OnClickListener {
	private View pad;
	private final StringBuilder pattern = new StringBuilder();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gesture);
		pad = findViewById(R.id.gesture_pad);
		((TextView) findViewById(R.id.gesture_hint)).setText(R.string.gesture_unlock_hint);
		for (int i = 1; i <= 9; i++) {
			pad.findViewWithTag(String.valueOf(i)).setOnClickListener(this);
		}
		findViewById(R.id.gesture_reset).setOnClickListener(this);
		findViewById(R.id.gesture_confirm).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.gesture_reset) {
			resetPoints();
		} else if (v.getId() == R.id.gesture_confirm) {
			String stored = new UserDao(this).findUser(AppContext.context().getAccuntName()).getScreenLock();
			if (!pattern.toString().equals(stored)) {
				resetPoints();
				ToastUtils.showToast(this, "手势密码错误，请重试");
			} else if (ScreenActionReceiver.lockPending) {
				// 锁屏时盖在原页面上,解锁后回到原页面
				ScreenActionReceiver.lockPending = false;
				finish();
			} else {
				startHomeOrInstitutions();
				finish();
			}
		} else if (pattern.indexOf((String) v.getTag()) < 0) {
			pattern.append(v.getTag());
			v.setEnabled(false);
		}
	}

	/** 返回键不能绕过解锁,只把应用退到后台 */
	@Override
	public void onBackPressed() {
		moveTaskToBack(true);
	}

	private void resetPoints() {
		pattern.setLength(0);
		for (int i = 1; i <= 9; i++) {
			pad.findViewWithTag(String.valueOf(i)).setEnabled(true);
		}
	}
}
