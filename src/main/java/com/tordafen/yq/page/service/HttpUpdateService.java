/*
 * On each start, if a user is logged in and has an AES key, builds a request from the user's
 * account, group, uuid and last article time plus client details. The request is encrypted with
 * the session key as p and posted to the home list endpoint. The reply goes to
 * ArticleUpdateCallback, which gets this service. The DAOs are created once in onCreate and reused
 * by every later start, and sendActionBroadcast sends a broadcast that carries only an action.
 */
package com.tordafen.yq.page.service;

import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import com.tordafen.app.AppContext;
import com.tordafen.app.api.ApiUrls;
import com.tordafen.app.bean.User;
import com.tordafen.app.util.AesUtils;
import com.tordafen.app.util.AppVersionHelper;
import com.tordafen.app.util.GsonHelper;
import com.tordafen.yq.dao.ArticleDao;
import com.tordafen.yq.dao.ChannelDao;
import com.tordafen.yq.dao.NotReadCountDao;
import com.tordafen.yq.dao.UserDao;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.util.HashMap;
import java.util.Map;

/**
 * 文章更新：每次启动取一次上次时间之后的新文章，由 ArticleUpdateCallback 存库并计未读预警。
 */
public class HttpUpdateService extends Service {
	UserDao userDao;
	NotReadCountDao notReadCountDao;
	ChannelDao channelDao;
	ArticleDao articleDao;

	@Override
	public void onCreate() {
		super.onCreate();
		userDao = new UserDao(this);
		notReadCountDao = new NotReadCountDao(this);
		channelDao = new ChannelDao(this);
		articleDao = new ArticleDao(this);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		User user = userDao.findUser(AppContext.context().getAccuntName());
		// 未登录（或已退出）时不请求
		if (user == null || TextUtils.isEmpty(AppContext.context().getAeskey())) {
			stopSelf();
			return START_NOT_STICKY;
		}
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("username", user.getAccountName());
		map.put("groupcode", AppContext.context().getGroupCode());
		map.put("uuid", user.getUuid());
		// Sends 0L when no last time is stored, so the value stays a Long like a stored time.
		map.put("timestamp", user.getLastTime() != null ? user.getLastTime() : 0L);
		map.put("clienttype", AppContext.context().getClienttype());
		map.put("systemversion", Build.VERSION.RELEASE);
		map.put("appversion", AppVersionHelper.getVersionName(this));
		RequestParams params = new RequestParams();
		// If encryption throws, the request is still sent without p.
		try {
			params.addBodyParameter("p", AesUtils.encrypt(GsonHelper.toJson(map), AppContext.context().getAeskey()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Here the uuid comes from the user record.
		params.addBodyParameter("uuid", user.getUuid());
		new HttpUtils().send(HttpMethod.POST, ApiUrls.homeListUrl, params, new ArticleUpdateCallback(this));
		return START_NOT_STICKY;
	}

	void sendActionBroadcast(String action) {
		sendBroadcast(new Intent(action));
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
