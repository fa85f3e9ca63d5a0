/*
 * Base screen for drawing a gesture as a tap sequence over nine points tagged "1" to "9". Each new
 * point appends its tag to a shared pattern and is disabled. Reset clears the pattern and
 * re-enables every point. Confirm takes a copy of the pattern, resets the pad, and passes the copy
 * to the subclass. Subclasses set hintText after super.onCreate, because it is found here only
 * after the layout is inflated.
 */
package com.tordafen.yq.page.screenlock;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tordafen.app.base.BaseActivity;
import com.nfmedia.yq.R;

/**
 * 手势九宫格: 依次点选的点(1-9)记为手势,确定时交给子类。
 */
abstract class GesturePadActivity extends BaseActivity implements View.OnClickListener {
	private View pad;
	TextView hintText;
	/**
	 * Tags are single digits, so indexOf of a tag tells whether that point is already in the
	 * pattern; after tapping 3 then 1 the pattern is "31".
	 */
	private final StringBuilder pattern = new StringBuilder();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gesture);
		pad = findViewById(R.id.gesture_pad);
		hintText = (TextView) findViewById(R.id.gesture_hint);
		for (int i = 1; i <= 9; i++) {
			pad.findViewWithTag(String.valueOf(i)).setOnClickListener(this);
		}
		findViewById(R.id.gesture_reset).setOnClickListener(this);
		findViewById(R.id.gesture_confirm).setOnClickListener(this);
	}

	/** 确定所画的手势(点已复位) */
	abstract void confirm(String input);

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.gesture_reset) {
			resetPoints();
		} else if (v.getId() == R.id.gesture_confirm) {
			// Read before resetPoints, which empties the builder.
			String input = pattern.toString();
			resetPoints();
			confirm(input);
		} else if (pattern.indexOf((String) v.getTag()) < 0) {
			pattern.append(v.getTag());
			v.setEnabled(false);
		}
	}

	private void resetPoints() {
		pattern.setLength(0);
		for (int i = 1; i <= 9; i++) {
			pad.findViewWithTag(String.valueOf(i)).setEnabled(true);
		}
	}
}
