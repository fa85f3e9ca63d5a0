package com.library.view.empty;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Placeholder shown instead of a list: 1 network error (tap to retry, through the click listener
 * the screen sets), 2 loading, 3 no data, 4 hidden. setErrorMessage replaces the text of the
 * current type. Starts hidden unless the layout sets android:visibility.
 */
public class EmptyLayout extends LinearLayout {

	public static final int NETWORK_ERROR = 1;
	public static final int NETWORK_LOADING = 2;
	public static final int NODATA = 3;
	public static final int HIDE_LAYOUT = 4;

	private ProgressBar mProgress;
	private TextView mText;

	public EmptyLayout(Context context) {
		super(context);
		init(context);
		setVisibility(GONE);
	}

	public EmptyLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
		if (attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "visibility") == null) {
			setVisibility(GONE);
		}
	}

	private void init(Context context) {
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);
		mProgress = new ProgressBar(context);
		addView(mProgress, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		mText = new TextView(context);
		mText.setGravity(Gravity.CENTER);
		mText.setTextColor(0xFF888888);
		mText.setText("加载中…");
		addView(mText, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	}

	public void setErrorType(int type) {
		mProgress.setVisibility(type == NETWORK_LOADING ? VISIBLE : GONE);
		switch (type) {
		case NETWORK_ERROR:
			mText.setText("网络异常，点击屏幕重新加载");
			break;
		case NETWORK_LOADING:
			mText.setText("加载中…");
			break;
		case NODATA:
			mText.setText("暂无数据");
			break;
		}
		setVisibility(type == HIDE_LAYOUT ? GONE : VISIBLE);
	}

	public void setErrorMessage(String msg) {
		mText.setText(msg);
	}
}
