/*
 * Maps the checked radio id (little, middle, bigger) to the stored detail text size "1", "2" or
 * "3", saving any other id as "2"; these are the values that MyselfFragment's applyTextSize reads
 * back.
 */
package com.tordafen.yq.page.fragment;

import android.widget.RadioGroup;

import com.tordafen.app.AppContext;
import com.nfmedia.yq.R;

final class TextSizeCheckListener implements RadioGroup.OnCheckedChangeListener {
	final MyselfFragment fragment;
	TextSizeCheckListener(MyselfFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		String textSize = "";
		switch (checkedId) {
		case R.id.rb_little:
			textSize = "1";
			break;
		case R.id.rb_middle:
			textSize = "2";
			break;
		case R.id.rb_bigger:
			textSize = "3";
			break;
		default:
			textSize = "2";
			break;
		}
		AppContext.context().saveDetailTextSize(textSize);
	}
}
