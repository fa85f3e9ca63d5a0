/*
 * Base for fragment-hosting screens with the same lifecycle rules as BaseActivity but no
 * swipe-back. onCreate locks portrait and attaches to AppManager, onDestroy detaches, and back
 * presses can go to a key view first. Its static isExit flag is separate from BaseActivity's copy.
 */
package com.tordafen.app.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;

import com.tordafen.app.AppManager;
import com.tordafen.app.receiver.HttpBroadcastReceiver;

public class BaseFragmentActivity extends FragmentActivity {
	protected ProgressDialog progressDialog = null;
	protected Context mContext = BaseFragmentActivity.this;
	protected Handler mHandler = new Handler();
	private boolean allowFullScreen = true;
	private boolean allowDestroy = true;
	protected HttpBroadcastReceiver httpBroadcastReceiver = null;
	private View keyView;

	/**
	 * 二次返回按钮点击退出
	 */
	static boolean isExit = false;
	Handler exitHandler = new Handler() {
		public void handleMessage(Message msg) {
			isExit = false;
		}
	};

	@Override
	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);// 强制为竖屏
		allowFullScreen = true;

		// init runs before each AppManager call, as in BaseActivity; attach pairs with detach in
		// onDestroy.
		AppManager.init();
		AppManager.attach(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		AppManager.init();
		AppManager.detach(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Same rule as BaseActivity: when keyView is set, the back key goes to it, and a false
		// allowDestroy stops the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && keyView != null) {
			keyView.onKeyDown(keyCode, event);
			if (!allowDestroy) {
				return false;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

}
