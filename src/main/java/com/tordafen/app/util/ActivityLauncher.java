/*
 * Starts another activity from an Activity context, copying each name/value pair into the Intent
 * as a string extra and then applying a slide-left transition.
 */
package com.tordafen.app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.nfmedia.yq.R;

import org.apache.http.message.BasicNameValuePair;

/**
 * Activity启动辅助类。封装启动新Activity的代码。
 * 
 */
public final class ActivityLauncher {

	/**
	 * 启动 new Activity，并且传递NameValuePair参数
	 * 
	 * @param context
	 *            上下文
	 * @param myClass
	 *            新Activity的class
	 * @param keyValuePairs
	 *            NameValuePairs
	 */
	public static void startActivityWithExtras(Context context, Class<? extends Activity> myClass,
			BasicNameValuePair... keyValuePairs) {
		// The context must be an Activity, or this cast throws; when the activity is a child of a
		// parent activity, the parent starts the new one.
		Activity activityCon = ((Activity) context).getParent();
		if (activityCon == null) {
			activityCon = ((Activity) context);
		}
		Intent intent = new Intent();
		intent.setClass(activityCon, myClass);
		for (int i = 0; i < keyValuePairs.length; i++) {
			intent.putExtra(keyValuePairs[i].getName(),
					keyValuePairs[i].getValue());
		}
		activityCon.startActivity(intent);
		activityCon.overridePendingTransition(R.anim.push_left_in,
				R.anim.push_left_out);
	}

}
