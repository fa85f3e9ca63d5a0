/*
 * Jumps the guide pager to its last page, at index length minus one, where the page listener shows
 * the start button.
 */
package com.tordafen.yq.page;

import android.view.View;

/**
 * 切换到最后一个图片
 */
final class SkipToLastPageListener implements View.OnClickListener {
	final WelcomeActivity activity;

	SkipToLastPageListener(final WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		activity.pager.setCurrentItem(activity.guideImages.length - 1);
	}
}
