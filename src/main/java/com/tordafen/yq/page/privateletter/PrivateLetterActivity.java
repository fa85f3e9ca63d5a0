/*
 * Shows one conversation with a single friend and sends new letters to the server. onCreate reads
 * the friend's account name and display name from the "map" extra, clears that friend's unread
 * count and places a PLlistFragment for the pair. A tap on the send button passes a one-second
 * debounce into sendLetter, which encrypts the letter and posts it. When the server accepts it, a
 * local PrivateLetter is broadcast under an action built from BASE_ACTION and the friend's name. A
 * broadcast on "com.tordafen.yq.letter_coun" clears the unread count again and messages the
 * fragment's handler.
 */
package com.tordafen.yq.page.privateletter;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.tordafen.app.AppContext;
import com.tordafen.app.api.ApiUrls;
import com.tordafen.app.base.BaseListActivity;
import com.tordafen.app.dialog.DialogUtils;
import com.tordafen.app.util.AesUtils;
import com.tordafen.app.util.AppLog;
import com.tordafen.app.util.AppVersionHelper;
import com.tordafen.app.util.GsonHelper;
import com.tordafen.app.util.KeyboardUtil;
import com.tordafen.app.util.ToastUtils;
import com.tordafen.yq.bean.PrivateLetter;
import com.tordafen.yq.dao.LetterCountDao;
import com.tordafen.yq.page.entity.SendLetter;
import com.tordafen.yq.utils.SerializableMap;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nfmedia.yq.R;

import java.util.Calendar;
import java.util.Map;
import java.util.Timer;

public class PrivateLetterActivity extends BaseListActivity {
	@ViewInject(R.id.fun_btn)
	private ImageView funBtn;
	@ViewInject(R.id.input)
	EditText input;
	@ViewInject(R.id.above_back)
	private ImageView aboveBack;
	@ViewInject(R.id.above_title)
	private TextView aboveTitle;
	@ViewInject(R.id.fragmentcontainer)
	private LinearLayout fragmentcontainer;
	private FragmentManager fragmentManager;
	private LetterCountDao lcDao;
	/**
	 * Prefix of the per-conversation local broadcast action; sendtoFragment appends friendName, so
	 * a letter only reaches receivers registered for that exact friend.
	 */
	public static final String BASE_ACTION = "com.tordafen.app.yq.";
	PLlistFragment fragment;
	String friendName;
	Timer timer = new Timer();
	/**
	 * Goes through LocalBroadcastManager, so the letter stays inside the app process; the intent
	 * carries it under the "pl" key.
	 */
	final void sendtoFragment(PrivateLetter pl) {
		Intent i = new Intent(BASE_ACTION + friendName);
		i.putExtra("pl", pl);
		LocalBroadcastManager.getInstance(this).sendBroadcast(i);
	}
	/**
	 * The isFinishing guard keeps a transaction from being committed on a closing activity;
	 * replace swaps out any fragment already in the container, and the field keeps the new one so
	 * the receiver can reach its handler.
	 */
	void createFragment(String friendName){
		if(!this.isFinishing()){
			fragment = new PLlistFragment(friendName,this);
			FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
			fragmentTransaction.replace(R.id.fragmentcontainer,fragment);
			fragmentTransaction.commit();
		}
	}
	@Override
	public void initView() {
		ViewUtils.inject(this);
		fragmentManager = this.getSupportFragmentManager();
		lcDao = new LetterCountDao(this);
		initData();
	}

	@Override
	public void dealData(Object... obj) {
		
	}
	@OnClick({R.id.back_gcinteraction,R.id.fragmentcontainer,R.id.fun_btn,R.id.above_back })
	@SuppressLint("NewApi")
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back_gcinteraction:
		case R.id.above_back:
			finish();
			break;
		case R.id.fragmentcontainer:
			KeyboardUtil.hideKeyboard(input);
			break;
		case R.id.fun_btn:
				long curClickTime = Calendar.getInstance().getTimeInMillis();
				// Example: the first tap at 5000 ms passes because lastClickTime starts at 0; a
				// tap at 5600 differs by 600 and is dropped without moving lastClickTime; a tap at
				// 6100 differs by 1100 and sends.
				if (( curClickTime - lastClickTime) > MIN_CLICK_DELAY_TIME) {
					lastClickTime = curClickTime;
					sendLetter();
				}
			break;
		default:
			break;
		}

	}
	private BroadcastReceiver letterCountReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {	
			// A new letter was stored: it is read here, so show the newer letters of this pair.
			lcDao.clearUnreadCount(friendName);
			if (fragment != null) fragment.handler.sendEmptyMessage(1);
		}

	};
	final int MIN_CLICK_DELAY_TIME = 1000;
	long lastClickTime = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.private_letter_layout);
		// The receiver runs on the main thread, so it cannot fire before onCreate finishes and
		// lcDao and friendName are set; onDestroy unregisters it.
		registerReceiver(letterCountReceiver, new IntentFilter("com.tordafen.yq.letter_coun"));
		initView();
		 // Expects the starting intent to hold a SerializableMap under "map" with "friendName" and
		 // "friendtruename", as the friend list puts it there.
		 SerializableMap myMap=(SerializableMap)getIntent().getExtras().get("map");
	     Map<String, Object> map =  myMap.getMap();
	     friendName = (String)map.get("friendName"); 
	     String friendTrueName = (String)map.get("friendtruename"); 
		lcDao.clearUnreadCount(friendName);//清空能说话的人的未读消息数
		aboveTitle.setText(friendTrueName);
		createFragment( friendName);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(letterCountReceiver);
		timer.cancel();
	}
	void sendLetter() {
		String msg = input.getText().toString();
		if (TextUtils.isEmpty(msg)) {
			ToastUtils.showToast(this, R.string.msg_send_vipcode_null);
			return;
		}
		SendLetter sl = new SendLetter();	
		sl.setGroupcode(AppContext.context().getGroupCode());
		sl.setMsg(msg);
		sl.setRecipient(friendName);
		sl.setSender(AppContext.context().getAccuntName());
		sl.setUuid(AppContext.context().getUuid());
		sl.setClienttype(AppContext.context().getClienttype());
		sl.setSystemversion(android.os.Build.VERSION.RELEASE);
		sl.setAppversion(AppVersionHelper.getVersionName(this));
		// The whole letter is serialized, AES-encrypted with the app's key and sent as the single
		// "p" field, with uuid also sent unencrypted beside it.
		String jsonStr = GsonHelper.toJson(sl);
		String p = "";
		try {
			p = AesUtils.encrypt(jsonStr, AppContext.context().getAeskey());
		} catch (Exception e) {
			e.printStackTrace();
		}		
		RequestParams params = new RequestParams();
		params.addBodyParameter("p", p);
		params.addBodyParameter("uuid", AppContext.context().getUuid());
		HttpUtils http = new HttpUtils();
		http.send(HttpMethod.POST, ApiUrls.sendLetterUrl, params,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException error, String errorMsg) {
						ToastUtils.showToast(PrivateLetterActivity.this,
								R.string.http_exception_error);
					}

					@Override
					public void onSuccess(ResponseInfo<String> response) {
						String ret = response.result;
						AppContext.context().getAeskey();
						AppLog.error(ret);
						// The body is JSON with an integer "status"; handleHttpStatus decides
						// whether it counts as success.
						if (!TextUtils.isEmpty(ret)) {
							JSONObject object = JSONObject.parseObject(ret);
							int status = object.getIntValue("status");
							if (DialogUtils.handleHttpStatus(PrivateLetterActivity.this, status)) {
								// The shown copy is built from the text that was sent and stamped
								// with the local clock, not taken from the server reply.
								PrivateLetter pl = new PrivateLetter();
								pl.setLetterid(Integer.MAX_VALUE);
								pl.setCrtime(System.currentTimeMillis());
								pl.setMsg(msg);
								pl.setRecipient(friendName);
								pl.setSender(AppContext.context().getAccuntName());
								sendtoFragment( pl);	
								// Clears the box only if it still holds the sent text, so anything
								// typed while the request was in flight is kept.
								if (msg.equals(input.getText().toString())) input.setText("");
							}
						}
					}
				});
	}
}
