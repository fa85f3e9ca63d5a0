/*
 * On each page change, shows the start button only on the last guide page and the welcome text on
 * every other page. For example, with 3 images, position 2 shows the button.
 */
package com.tordafen.yq.page;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 页面切换事件
 */
final class WelcomePageChangeListener extends ViewPager.SimpleOnPageChangeListener {
	final WelcomeActivity activity;

	WelcomePageChangeListener(final WelcomeActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onPageSelected(final int position) {
		if (position == activity.guideImages.length - 1) {
			activity.welcomeText.setVisibility(View.GONE);
			activity.startButton.setVisibility(View.VISIBLE);
		} else {
			activity.startButton.setVisibility(View.GONE);
			activity.welcomeText.setVisibility(View.VISIBLE);
		}
	}

}
