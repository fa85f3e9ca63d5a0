package com.tordafen.app;

import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.tordafen.app.api.ApiUrls;
import com.tordafen.app.bean.User;
import com.tordafen.app.dialog.DbHelper;
import com.tordafen.app.receiver.ScreenActionReceiver;
import com.tordafen.yq.page.entity.GroupInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The application: holds the session (account, AES key, chosen group) and the user's settings,
 * all kept in SharedPreferences. The uuid, groups and insider flag come from the User row that
 * login stores for the account.
 */
public class AppContext extends Application {
	private static AppContext instance;
	private SharedPreferences sp;

	public static AppContext context() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		sp = getSharedPreferences("app_session", MODE_PRIVATE);
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		// SCREEN_OFF reaches only receivers registered in code; it covers the app with the unlock screen.
		registerReceiver(new ScreenActionReceiver(), new IntentFilter(Intent.ACTION_SCREEN_OFF));
	}

	private String get(String key, String def) {
		return sp.getString(key, def);
	}

	private void put(String key, String value) {
		sp.edit().putString(key, value).commit();
	}

	/** The stored User row of the logged-in account, or null. */
	private User user() {
		try {
			return new DbHelper(this).db.findFirst(Selector.from(User.class).where("accountName", "=", getAccuntName()));
		} catch (DbException e) {
			e.printStackTrace();
			return null;
		}
	}

	public String getAccuntName() {
		return get("accountName", null);
	}

	public void saveAccountName(String name) {
		put("accountName", name);
	}

	public String getAeskey() {
		return get("aesKey", null);
	}

	public void saveAesKey(String key) {
		put("aesKey", key);
	}

	public String getUuid() {
		User u = user();
		return u == null ? null : u.getUuid();
	}

	public boolean isInsider() {
		User u = user();
		return u != null && u.getIsinsider();
	}

	public String getClienttype() {
		return Build.MODEL;
	}

	public String getGroupCode() {
		return get("groupCode", null);
	}

	public void setGroupCode(String code) {
		put("groupCode", code);
	}

	public String getGroupName() {
		return get("groupName", null);
	}

	public void setGroupName(String name) {
		put("groupName", name);
	}

	public String getGrouppicpath() {
		return get("groupPicPath", null);
	}

	public void setGrouppicpath(String path) {
		put("groupPicPath", path);
	}

	/** The account's groups from the stored login result, picture paths made full URLs. */
	public List<GroupInfo> getGroupList() {
		List<GroupInfo> groups = new ArrayList<GroupInfo>();
		User u = user();
		if (u == null) {
			return groups;
		}
		try {
			JSONArray arr = new JSONArray(u.getGroupJson());
			for (int i = 0; i < arr.length(); i++) {
				JSONObject o = arr.getJSONObject(i);
				groups.add(new GroupInfo(o.getString("groupcode"), o.getString("groupname"),
						ApiUrls.baseUrl + o.getString("grouppicpath")));
			}
		} catch (Exception e) {
		}
		return groups;
	}

	/** "" when no phone is bound. */
	public String getAccountPhone() {
		return get("accountPhone", "");
	}

	public void saveAccountPhone(String phone) {
		put("accountPhone", phone);
	}

	public boolean getChannelChange() {
		return sp.getBoolean("channelChange", false);
	}

	public void setChannelChange(boolean changed) {
		sp.edit().putBoolean("channelChange", changed).commit();
	}

	public long getLastUserId() {
		return sp.getLong("lastUserId", 0);
	}

	public void saveLastUserId(long id) {
		sp.edit().putLong("lastUserId", id).commit();
	}

	/** 1 small, 2 middle (default), 3 large. */
	public int getDetailTextSize() {
		return Integer.parseInt(get("detailTextSize", "2"));
	}

	public void saveDetailTextSize(String size) {
		put("detailTextSize", size);
	}

	/** 1 on (default), 0 off. */
	public int getWarningPushSetting() {
		return Integer.parseInt(get("warningPush", "1"));
	}

	public void saveWarningPushSetting(String on) {
		put("warningPush", on);
	}

	public void saveMessagePushSetting(String on) {
		put("messagePush", on);
	}

	/** 1 none (default), 2 vibrate, 3 sound. */
	public int getNotificationSetting() {
		return Integer.parseInt(get("notification", "1"));
	}

	public void saveNotificationSetting(String type) {
		put("notification", type);
	}
}
