/*
 * Shows full screen the title and alert text of a JPush notification passed in the opening
 * intent's extras, or a fixed label when there are none.
 */
package com.tordafen.yq.page;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

public class TestActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		TextView textView = new TextView(this);
		textView.setText("用户自定义打开的Activity");
		
		Intent intent = getIntent();
		// Without extras the default label stays. A missing key prints as null, as in Title :
		// null.
		if (null != intent && null != intent.getExtras()) {
			Bundle bundle = getIntent().getExtras();
			String title = bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);
			String content = bundle.getString(JPushInterface.EXTRA_ALERT);
			textView.setText("Title : " + title + "  " + "Content : " + content);
		}
		
		// addContentView is used without setContentView, so this text view is the only content.
		addContentView(textView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}
}
