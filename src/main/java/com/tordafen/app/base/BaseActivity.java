/*
 * Base for the app's swipe-back screens. It locks portrait, attaches each instance to AppManager
 * in onCreate and detaches it in onDestroy. It also offers helpers that subclasses call: WebView
 * setup, double-back exit, local HTTP broadcast registration and JSON-to-list parsing.
 * setAllowDestroy can route the back key to a view and block the default back handling.
 */
package com.tordafen.app.base;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tordafen.app.AppContext;
import com.tordafen.app.AppManager;
import com.tordafen.app.receiver.HttpBroadcastReceiver;
import com.tordafen.app.receiver.ReceiverCallback;
import com.tordafen.app.util.ActivityLauncher;
import com.tordafen.yq.page.MainActivity2;
import com.tordafen.yq.page.SelectInstitutionsActivity;
import com.tordafen.yq.page.entity.GroupInfo;
import com.library.view.backlayout.SwipeBackActivity;
import com.library.view.backlayout.SwipeBackLayout;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("HandlerLeak")
public class BaseActivity extends SwipeBackActivity {
	/**
	 * Progress dialog a subclass may show; onDestroy cancels it and clears the field.
	 */
	public ProgressDialog dia = null;
	public Context mContext = BaseActivity.this;
	protected Handler mHandler = new Handler();
	protected static final int VIBRATE_DURATION = 20;
	/**
	 * Only read through isAllowFullScreen; onCreate resets it to true.
	 */
	private boolean allowFullScreen = true;
	/**
	 * When false and a key view is set, back presses reach that view but not the default handling.
	 */
	private boolean allowDestroy = true;
	protected HttpBroadcastReceiver httpBroadcastReceiver = null;
	// 滑动返回
	protected SwipeBackLayout mSwipeBackLayout;
	protected String mKeyTrackingMode;
	private View keyView;

	/**
	 * edgeFlags selects which screen edges start a swipe; the layout comes from
	 * getSwipeBackLayout, and a SwipeVibrateListener bound to this activity is attached.
	 */
	public void initSwipeBack(int edgeFlags) {
		mKeyTrackingMode = BaseActivity.class.getSimpleName();
		mSwipeBackLayout = getSwipeBackLayout();
		setSwipeListener(edgeFlags);
	}

	private void setSwipeListener(int edgeFlags) {
		mSwipeBackLayout.setEdgeTrackingEnabled(edgeFlags);
		mSwipeBackLayout.addSwipeListener(new SwipeVibrateListener(this));
	}

	final void vibrate(long milliseconds) {
		Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		// Zero delay followed by milliseconds of vibration; a repeat index of -1 plays it once, so
		// vibrate(VIBRATE_DURATION) runs for 20 ms.
		long[] pattern = new long[] {
				0, milliseconds
		};
		v.vibrate(pattern, -1);
	}

	/**
	 * Sets up the WebView with this id for JavaScript pages and caching, then hands back-key,
	 * download and URL handling to helper classes bound to this activity; the id must name a
	 * WebView in the current layout or the cast fails.
	 */
	@SuppressLint("SetJavaScriptEnabled")
	public WebView setUpWebView(int id) {
		WebView mWebView = (WebView) findViewById(id);
		// Transparent, so the page shows the layout behind it.
		mWebView.setBackgroundColor(Color.TRANSPARENT); // 设置背景色
		mWebView.setVisibility(View.VISIBLE);
		WebSettings localWebSettings = mWebView.getSettings();
		localWebSettings.setSupportZoom(true); // 支持缩放
		localWebSettings.setLoadWithOverviewMode(true); // 手动设置web版的屏幕自适应
		localWebSettings.setJavaScriptEnabled(true); // 启用js
		localWebSettings.setJavaScriptCanOpenWindowsAutomatically(true); // 启用js弹出窗口
		localWebSettings.setAllowFileAccess(true); // 允许访问文件
		localWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); // 设置单列显示
		localWebSettings.setDefaultTextEncodingName("utf-8"); // 设置默认的编码格式
		// 开启webview缓存功能
		localWebSettings.setAppCacheEnabled(true);
		// LOAD_DEFAULT uses cached content while it is valid and otherwise loads from the network.
		localWebSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

		mWebView.setOnKeyListener(new WebBackKeyListener(this, mWebView));

		mWebView.setDownloadListener(new DownloadStartListener(this));

		mWebView.setWebViewClient(new UrlHandlingWebViewClient(this));
		return mWebView;
	}

	/**
	 * 交给继承类实现的数据处理接口
	 */
	public void dealData(Object... objects) {
	}

	public void sendDownloadDataToLog() {

	}

	/**
	 * 二次返回按钮点击退出
	 */
	static boolean isExit = false;
	/**
	 * Clears isExit when the delayed message arrives; isExit is static, so every BaseActivity
	 * instance shares the flag.
	 */
	Handler exitHandler = new Handler() {
		public void handleMessage(Message msg) {
			isExit = false;
		}
	};

	/**
	 * The first call sets isExit, shows a hint toast and schedules the reset; a second call within
	 * 2000 ms finishes all activities and exits through AppManager.
	 */
	public void exitApp() {
		if (isExit) {
			AppManager.init();
			AppManager.finishAll();
			AppManager.init();
			AppManager.exit(this);
		} else {
			isExit = true;
			Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
			exitHandler.sendEmptyMessageDelayed(0, 2000);
		}
	}

	/**
	 * Maps null, empty and the literal text "null" to ""; for example, "null" gives "" while "abc"
	 * comes back unchanged.
	 */
	public String null2Empty(String val) {
		return !TextUtils.isEmpty(val) && !"null".equals(val) ? val : "";
	}

	/**
	 * 初始化数据
	 */
	public void initData() {
	}

	/**
	 * 初始化界面参数
	 */
	public void initView() {
	}

	@Override
	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);// 强制为竖屏
		allowFullScreen = true;

		// AppManager.init runs before every AppManager call in this class; attach here pairs with
		// detach in onDestroy.
		AppManager.init();
		AppManager.attach(this);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels a progress dialog that is still showing so it does not outlive the destroyed
		// window.
		if (dia != null) {
			dia.cancel();
			dia = null;
		}
		AppManager.init();
		AppManager.detach(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back presses go to keyView first when one was set through setAllowDestroy; returning
		// false while allowDestroy is false skips super, so the default back handling does not
		// run.
		if (keyCode == KeyEvent.KEYCODE_BACK && keyView != null) {
			keyView.onKeyDown(keyCode, event);
			if (!allowDestroy) {
				return false;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	public boolean isAllowFullScreen() {
		return allowFullScreen;
	}

	/**
	 * Registers through LocalBroadcastManager, so only in-process broadcasts with this action
	 * reach callback; each call replaces the stored receiver reference.
	 */
	public void registerHttpBroadcastReceiver(String filter, ReceiverCallback callback) {
		this.httpBroadcastReceiver = new HttpBroadcastReceiver(callback);
		IntentFilter mFilter = new IntentFilter();
		mFilter.addAction(filter);
		LocalBroadcastManager.getInstance(this).registerReceiver(this.httpBroadcastReceiver, mFilter);
	}

	public void setAllowDestroy(boolean allowDestroy) {
		this.allowDestroy = allowDestroy;
	}

	public void setAllowDestroy(boolean allowDestroy, View view) {
		this.allowDestroy = allowDestroy;
		this.keyView = view;
	}

	public void setAllowFullScreen(boolean allowFullScreen) {
		this.allowFullScreen = allowFullScreen;
	}

	/**
	 * More than one group opens the selection screen. Exactly one is stored as the current group
	 * in AppContext before MainActivity2 opens. A null or empty list starts nothing.
	 */
	public void startHomeOrInstitutions() {
		List<GroupInfo> list = AppContext.context().getGroupList();
		if (list != null && list.size() > 1) {
			// 多个机构时进入选择页面
			ActivityLauncher.startActivityWithExtras(this, SelectInstitutionsActivity.class);
		} else if (list != null && list.size() == 1) {
			AppContext.context().setGroupName(list.get(0).getGroupname());
			AppContext.context().setGroupCode(list.get(0).getGroupcode());
			AppContext.context().setGrouppicpath(list.get(0).getGrouppicpath());
			ActivityLauncher.startActivityWithExtras(this, MainActivity2.class);
		}
	}

	Handler webhandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
		}
	};


	/**
	 * Parses a JSON array string and turns each element into type by serializing and reparsing it;
	 * a two-element array yields two type instances in the same order.
	 */
	public List string2List(String data, Class type) {
		JSONArray array = JSONArray.parseArray(data);
		List items = new ArrayList();
		for (int i = 0; i < array.size(); i++) {
			JSONObject element = array.getJSONObject(i);
			items.add(JSONObject.parseObject(element.toJSONString(), type));
		}
		return items;
	}
}
