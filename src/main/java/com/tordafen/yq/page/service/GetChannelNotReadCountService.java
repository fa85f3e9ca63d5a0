/*
 * On each start, if a user is logged in and has an AES key, sends the user's channels in this
 * group to the count endpoint, each with its last refresh time. The request is encrypted with the
 * session key. ChannelCountCallback receives the reply and this service. notifyIfTotalGrew
 * compares the summed counts with lastTotal, which lives only in this service instance, so the
 * comparison holds only while the service object survives.
 */
package com.tordafen.yq.page.service;

import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.tordafen.app.AppContext;
import com.tordafen.app.api.ApiUrls;
import com.tordafen.app.bean.User;
import com.tordafen.app.receiver.NotificationBroadcastReceiver;
import com.tordafen.app.util.AesUtils;
import com.tordafen.app.util.AppVersionHelper;
import com.tordafen.app.util.GsonHelper;
import com.tordafen.yq.bean.Channel;
import com.tordafen.yq.dao.ChannelDao;
import com.tordafen.yq.dao.UserDao;
import com.tordafen.yq.page.entity.NotReadCountRequestEntity;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.nfmedia.yq.R;

import java.util.List;

/**
 * 各频道未读数：每次启动按各频道上次刷新时间取一次新文章数，ChannelCountThread 写入 Channel 表。
 */
public class GetChannelNotReadCountService extends Service {
	/** 服务器返回的频道 id 与对应的新文章数 */
	Integer[] channelIds;
	Integer[] newCounts;
	ChannelDao channelDao;
	User user;
	private UserDao userDao;
	/** 上一次的新文章总数，总数增加时才提醒 */
	private int lastTotal = 0;

	@Override
	public void onCreate() {
		super.onCreate();
		channelDao = new ChannelDao(this);
		userDao = new UserDao(this);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		user = userDao.findUser(AppContext.context().getAccuntName());
		// 未登录（或已退出）时不请求
		if (user == null || TextUtils.isEmpty(AppContext.context().getAeskey())) {
			stopSelf();
			return START_NOT_STICKY;
		}
		List<Channel> channels = channelDao.queryChannels(user.getId(), AppContext.context().getGroupCode());
		// Parallel arrays: index i in both refers to the i-th channel in the order queryChannels
		// returns.
		Integer[] ids = new Integer[channels.size()];
		Long[] times = new Long[channels.size()];
		for (int i = 0; i < ids.length; i++) {
			ids[i] = channels.get(i).getChannelid();
			times[i] = channels.get(i).getLastrefreshtime();
		}
		NotReadCountRequestEntity entity = new NotReadCountRequestEntity();
		entity.setChannelids(ids);
		entity.setTimestamps(times);
		entity.setUsername(user.getAccountName());
		entity.setGroupcode(AppContext.context().getGroupCode());
		entity.setClienttype(AppContext.context().getClienttype());
		entity.setSystemversion(Build.VERSION.RELEASE);
		entity.setAppversion(AppVersionHelper.getVersionName(this));
		RequestParams params = new RequestParams();
		// If encryption throws, the request is still sent without the p parameter.
		try {
			params.addBodyParameter("p", AesUtils.encrypt(GsonHelper.toJson(entity), AppContext.context().getAeskey()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The uuid travels unencrypted beside p.
		params.addBodyParameter("uuid", user.getUuid());
		new HttpUtils().send(HttpMethod.POST, ApiUrls.countNewArticleUrl, params, new ChannelCountCallback(this));
		// Not sticky, so a killed service is not restarted; each new count needs another
		// startService.
		return START_NOT_STICKY;
	}

	/** 新文章总数增加时发通知（NotificationBroadcastReceiver，提醒方式按设置） */
	void notifyIfTotalGrew(JSONArray count) {
		// Counts [2, 0, 3] give a total of 5. With lastTotal 4 this notifies; the same 5 next time
		// does not. A null array gives a total of 0.
		int total = 0;
		if (count != null) {
			for (int i = 0; i < count.size(); i++) {
				total += count.getIntValue(i);
			}
		}
		if (total > lastTotal) {
			Intent intent = new Intent(this, NotificationBroadcastReceiver.class);
			intent.putExtra("count", String.valueOf(total));
			intent.putExtra("title", getString(R.string.app_name));
			intent.putExtra("iswarning", false);
			intent.putExtra("type", AppContext.context().getNotificationSetting());
			sendBroadcast(intent);
		}
		// Stored even when the total fell, so a drop to 1 followed by a rise to 2 notifies again.
		lastTotal = total;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
