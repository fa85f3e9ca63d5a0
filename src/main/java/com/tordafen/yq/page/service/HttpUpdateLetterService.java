/*
 * On each start, if a user is logged in and has an AES key, sends two independent encrypted POSTs.
 * The first asks for letters newer than the user's letter time and hands the reply to
 * PrivateLetterCallback with this service. The second asks for the contact list of this account
 * and group, which then replaces the stored Friend rows. The two replies can arrive in either
 * order. sendBroadcast is overridden so that each "letter_coun" broadcast, including those sent
 * through this service by PrivateLetterCallback, also triggers a red-dot refresh.
 */
package com.tordafen.yq.page.service;

import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.tordafen.app.AppContext;
import com.tordafen.app.api.ApiUrls;
import com.tordafen.app.bean.User;
import com.tordafen.app.util.AesUtils;
import com.tordafen.app.util.AppVersionHelper;
import com.tordafen.app.util.GsonHelper;
import com.tordafen.yq.bean.Friend;
import com.tordafen.yq.dao.FriendDao;
import com.tordafen.yq.dao.LetterCountDao;
import com.tordafen.yq.dao.PrivateLetterDao;
import com.tordafen.yq.dao.UserDao;
import com.tordafen.yq.page.entity.ReqLetterList;
import com.tordafen.yq.page.entity.ReqPrivateUser;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.util.List;

/**
 * 私信更新：每次启动取一次新私信（PrivateLetterCallback 存库、计未读）和联系人列表（存 Friend 表）。
 */
public class HttpUpdateLetterService extends Service {
	UserDao userDao;
	PrivateLetterDao letterDao;
	LetterCountDao letterCountDao;
	private FriendDao friendDao;

	@Override
	public void onCreate() {
		super.onCreate();
		userDao = new UserDao(this);
		letterDao = new PrivateLetterDao(this);
		letterCountDao = new LetterCountDao(this);
		friendDao = new FriendDao(this);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Captured as final locals, so the callback stores contacts under the account and group
		// that were current when the request was sent, even if AppContext changes before the
		// reply.
		final String account = AppContext.context().getAccuntName();
		final String group = AppContext.context().getGroupCode();
		User user = userDao.findUser(account);
		// 未登录（或已退出）时不请求
		if (user == null || TextUtils.isEmpty(AppContext.context().getAeskey())) {
			stopSelf();
			return START_NOT_STICKY;
		}
		ReqLetterList letters = new ReqLetterList();
		letters.setRecipient(account);
		// A user with no stored letter time sends 0.
		letters.setTimestamp(user.getLetterTime() != null ? user.getLetterTime() : 0);
		letters.setScope("more");
		letters.setUuid(user.getUuid());
		letters.setClienttype(AppContext.context().getClienttype());
		letters.setSystemversion(Build.VERSION.RELEASE);
		letters.setAppversion(AppVersionHelper.getVersionName(this));
		post(ApiUrls.newLetterUrl, letters, new PrivateLetterCallback(this));

		ReqPrivateUser friends = new ReqPrivateUser();
		friends.setUsername(account);
		friends.setGroupcode(group);
		friends.setUuid(user.getUuid());
		friends.setClienttype(AppContext.context().getClienttype());
		friends.setSystemversion(Build.VERSION.RELEASE);
		friends.setAppversion(AppVersionHelper.getVersionName(this));
		post(ApiUrls.letterUserListUrl, friends, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> info) {
				JSONObject object = JSONObject.parseObject(info.result);
				// A reply that cannot be parsed or has a status other than 200 leaves the stored
				// contacts as they are.
				if (object == null || object.getIntValue("status") != 200) {
					return;
				}
				// 该账号在本机构的联系人整体替换为服务器的列表
				List<Friend> list = object.getJSONArray("result").toJavaList(Friend.class);
				for (Friend friend : list) {
					friend.setAppusername(account);
					friend.setGroupcode(group);
				}
				try {
					// Deleting this account's rows for this group first means contacts no longer
					// on the server drop out; saveOrUpdateAll then writes the fresh list.
					friendDao.db.delete(Friend.class, WhereBuilder.b("appusername", "=", account).and("groupcode", "=", group));
					friendDao.db.saveOrUpdateAll(list);
					// 红点按联系人计数：联系人可能晚于新私信到达
					sendBroadcast(new Intent("com.tordafen.app.notreadreddot"));
				} catch (DbException e) {
					e.printStackTrace();
				}
			}

			// On a network failure the stored contacts stay unchanged.
			@Override
			public void onFailure(HttpException error, String msg) {
			}
		});
		return START_NOT_STICKY;
	}

	/**
	 * Shared by both requests: the body is encrypted as p, and the uuid comes from AppContext
	 * rather than from the user record.
	 */
	private void post(String url, Object request, RequestCallBack<String> callback) {
		RequestParams params = new RequestParams();
		try {
			// If encryption throws, the request is still sent without p.
			params.addBodyParameter("p", AesUtils.encrypt(GsonHelper.toJson(request), AppContext.context().getAeskey()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		params.addBodyParameter("uuid", AppContext.context().getUuid());
		new HttpUtils().send(HttpMethod.POST, url, params, callback);
	}

	/** PrivateLetterCallback 每存一封新私信发一次 letter_coun；同时通知主界面刷新未读红点 */
	@Override
	public void sendBroadcast(Intent intent) {
		super.sendBroadcast(intent);
		if ("com.tordafen.yq.letter_coun".equals(intent.getAction())) {
			// Uses super so the extra broadcast does not pass through this override again.
			// Broadcasts with any other action, such as the red-dot one sent after contacts are
			// saved, go out once, unchanged.
			super.sendBroadcast(new Intent("com.tordafen.app.notreadreddot"));
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
