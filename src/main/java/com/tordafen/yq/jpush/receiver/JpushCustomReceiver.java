/*
 * Receives JPush broadcasts, logs each action with a readable dump of its extras and, only when
 * the user opens a notification, reads the extra JSON to choose where to go. A "doc" message opens
 * the warning detail screen above the main screen while activities are open, or relaunches the app
 * when none are. An "im" message opens the private letter screen with the contact data attached.
 * Navigation depends on the shared activity stack held by AppManager, and a gesture-unlock screen
 * on top blocks the "doc" navigation.
 */
package com.tordafen.yq.jpush.receiver;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.tordafen.app.AppManager;
import com.tordafen.app.util.AppProcessChecker;
import com.tordafen.yq.page.MainActivity2;
import com.tordafen.yq.page.privateletter.PrivateLetterActivity;
import com.tordafen.yq.page.warning.WarningDetailActivity;
import com.tordafen.yq.utils.SerializableMap;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JpushCustomReceiver extends BroadcastReceiver {

	/**
	 * Builds one "\nkey:…, value:…" line per bundle key, using the getter that matches each known
	 * key's type: the notification id is read as an int, the connection flag as a boolean, and all
	 * other keys as strings. EXTRA_EXTRA is expanded into one line per inner JSON key, all
	 * labelled with the outer key, so {"msgtype":"doc","docid":5} gives two lines. An empty extra
	 * is skipped with an info log. Malformed JSON fails in the constructor, so it adds no lines
	 * and only logs an error.
	 */
	@SuppressLint("NewApi")
	private static String formatExtras(Bundle extras) {
		StringBuilder sb = new StringBuilder();
		for (String key : extras.keySet()) {
			if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
				sb.append("\nkey:" + key + ", value:" + extras.getInt(key));
			} else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
				sb.append("\nkey:" + key + ", value:" + extras.getBoolean(key));
			} else if (key.equals(JPushInterface.EXTRA_EXTRA)) {
				if (extras.getString(JPushInterface.EXTRA_EXTRA).isEmpty()) {
					Log.i("JPush", "This message has no Extra data");
					continue;
				}

				try {
					JSONObject json = new JSONObject(extras.getString(JPushInterface.EXTRA_EXTRA));
					Iterator<String> it =  json.keys();

					while (it.hasNext()) {
						String myKey = it.next();
						sb.append("\nkey:" + key + ", value: [" +
								myKey + " - " +json.optString(myKey) + "]");
					}
				} catch (JSONException e) {
					Log.e("JPush", "Get message extra JSON error!");
				}

			} else {
				sb.append("\nkey:" + key + ", value:" + extras.getString(key));
			}
		}
		return sb.toString();
	}

	/**
	 * Dispatches on the intent action; every branch except a notification open only writes to the
	 * log.
	 */
	@SuppressLint("NewApi")
	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle extras = intent.getExtras();
		Log.d("JPush", "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + formatExtras(extras));

		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
			Log.d("JPush", "[MyReceiver] 接收Registration Id : " + extras.getString(JPushInterface.EXTRA_REGISTRATION_ID));
		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
			Log.d("JPush", "[MyReceiver] 接收到推送下来的自定义消息: " + extras.getString(JPushInterface.EXTRA_MESSAGE));
		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
			Log.d("JPush", "[MyReceiver] 接收到推送下来的通知");
			int notificationId = extras.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
			Log.d("JPush", "[MyReceiver] 接收到推送下来的通知的ID: " + notificationId);
		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
			Log.d("JPush", "[MyReceiver] 用户点击打开了通知");

			String extraJson=extras.getString(JPushInterface.EXTRA_EXTRA);

			try {
				JSONObject json=new JSONObject(extraJson);
				// A missing "msgtype" or "docid" makes getString/getInt throw JSONException, which
				// the catch below swallows, so nothing is opened.
				String type=json.getString("msgtype");

				if(type.equals("doc")){

					int docid=json.getInt("docid");
					AppManager.getAppManager();
					// With open activities and no unlock screen on top, main and detail start as a
					// two-intent stack so that Back from the detail screen lands on the main
					// screen; the return keeps the launch path below from also running.
					if (AppManager.activityStack.size() > 0) {
						AppManager.getAppManager();
						if (!AppManager.currentActivity().getClass().getSimpleName().equals("UnlockGesturePasswordActivity")) {
							Intent mainIntent = new Intent(context, MainActivity2.class);
							mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							Intent detailIntent = new Intent(context, WarningDetailActivity.class);
							detailIntent.putExtra("docid",docid);
							detailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							context.startActivities(new Intent[] { mainIntent, detailIntent });
							return ;
						}
					}
					AppManager.getAppManager();
					// Reached when the stack is empty or the unlock screen is on top; in the
					// latter case the condition fails and nothing is started.
					if (AppManager.currentActivity() == null
							|| !AppManager.currentActivity().getClass().getSimpleName().equals("UnlockGesturePasswordActivity")) {
						// App already running with open activities: leave it as it is
						if (AppProcessChecker.isAppAlive(context)) {
							AppManager.getAppManager();
							if (AppManager.activityStack.size() != 0) {
								return;
							}
						}
						// No live activities remain, so the app is started through its launcher
						// intent, bringing its task back to its initial state.
						Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage("com.nfmedia.yq");
						launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
								Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
						context.startActivity(launchIntent);
					}
				}
				// A separate if rather than else-if, so this check is still evaluated after a
				// "doc" branch that did not return.
				if(type.equals("im")){

					String friendName=json.getString("");
					String friendTrueName=json.getString("");

					SerializableMap serializableMap = new SerializableMap();
					Map<String, Object> map=new HashMap<String, Object>();

					map.put("friendName",friendName);
					map.put("friendtruename",friendTrueName);

					serializableMap.setMap(map);

					Intent letterIntent = new Intent(context,PrivateLetterActivity.class);
					// The map is added to the received JPush bundle itself, so the letter screen
					// gets every original extra plus "map".
					extras.putSerializable("map",serializableMap);
					letterIntent.putExtras(extras);
					letterIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(letterIntent);
				}
			}catch (JSONException e){
				e.printStackTrace();
			}

		} else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
			Log.d("JPush", "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + extras.getString(JPushInterface.EXTRA_EXTRA));

		} else if(JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
			// Read from the intent with a default of false, so a missing extra is logged as
			// disconnected.
			boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
			Log.w("JPush", "[MyReceiver]" + intent.getAction() +" connected state change to "+connected);
		} else {
			Log.d("JPush", "[MyReceiver] Unhandled intent - " + intent.getAction());
		}
	}
}
