package com.library.view.backlayout;

import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;

/**
 * Activity whose layout is placed inside a SwipeBackLayout.
 */
public class SwipeBackActivity extends FragmentActivity {
	private SwipeBackLayout mSwipeBackLayout;

	@Override
	public void setContentView(int layoutResID) {
		SwipeBackLayout layout = getSwipeBackLayout();
		layout.removeAllViews();
		LayoutInflater.from(this).inflate(layoutResID, layout, true);
		super.setContentView(layout);
	}

	public SwipeBackLayout getSwipeBackLayout() {
		if (mSwipeBackLayout == null) {
			mSwipeBackLayout = new SwipeBackLayout(this);
		}
		return mSwipeBackLayout;
	}
}
