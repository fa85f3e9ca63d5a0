package com.tordafen.yq.page;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import com.tordafen.app.AppContext;
import com.tordafen.app.base.BaseActivity;
import com.tordafen.app.bean.User;
import com.tordafen.app.util.ActivityLauncher;
import com.tordafen.yq.dao.UserDao;
import com.tordafen.yq.page.screenlock.UnlockGesturePasswordActivity;
import com.nfmedia.yq.R;

import java.util.Timer;

/**
 * 启动页: 首次启动进入引导页; 已登录(有账号、密钥和手势密码)进入手势解锁; 否则稍后进入登录页。
 */
public class IndexActivity extends BaseActivity {
	private Timer timer;

	/** 账号名和AES密钥已保存,且该用户已设置手势密码 */
	public static boolean isLoggedIn(Context context) {
		AppContext ac = AppContext.context();
		if (TextUtils.isEmpty(ac.getAccuntName()) || TextUtils.isEmpty(ac.getAeskey())) {
			return false;
		}
		User user = new UserDao(context).findUser(ac.getAccuntName());
		return user != null && !TextUtils.isEmpty(user.getScreenLock());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_index);
		SharedPreferences sp = getSharedPreferences("index", MODE_PRIVATE);
		if (sp.getBoolean("firstRun", true)) {
			// 首次启动: 引导页结束后进入登录
			sp.edit().putBoolean("firstRun", false).commit();
			startActivity(new Intent(this, WelcomeActivity.class));
			finish();
		} else if (isLoggedIn(this)) {
			ActivityLauncher.startActivityWithExtras(this, UnlockGesturePasswordActivity.class);
			finish();
		} else {
			timer = new Timer();
			timer.schedule(new LoginRedirectTask(this), 2000);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (timer != null) {
			timer.cancel();
		}
	}
}
