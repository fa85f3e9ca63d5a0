/*
 * A ListView meant to sit inside a ScrollView. During a touch gesture on the list it stops the
 * parent from stealing the touch, and it caps its own measured height. parentScrollView must be
 * assigned before any touch reaches the list, because setParentScrollAble uses it directly.
 */
package com.library.view.innerlist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.ScrollView;

public class InnerListView extends ListView {
	private int maxHeight;
	public ScrollView parentScrollView;

	public InnerListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private void setParentScrollAble(boolean scrollable) {
		// The flag is inverted: scrollable false disallows the parent from intercepting, so the
		// list keeps the gesture until up or cancel restores it.
		this.parentScrollView.requestDisallowInterceptTouchEvent(!scrollable);
	}

	public int getMaxHeight() {
		return this.maxHeight;
	}

	// Keeps the parent ScrollView from intercepting touches while the list is being touched.
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			setParentScrollAble(false);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			setParentScrollAble(true);
			break;
		default:
			break;
		}
		return super.onInterceptTouchEvent(event);
	}

	// Limits the measured height to maxHeight when it is not negative.
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int  heightSpec;
		// For example, maxHeight 300 gives AT_MOST 300, so the list may be shorter but never
		// taller. maxHeight starts at 0, so the cap is 0 until setMaxHeight is called, and a
		// negative value passes the parent's spec through unchanged.
		if (this.maxHeight >= 0)
			heightSpec = MeasureSpec.makeMeasureSpec(this.maxHeight, MeasureSpec.AT_MOST);
		else {
			heightSpec = heightMeasureSpec;
		}
		super.onMeasure(widthMeasureSpec, heightSpec);
	}

	public void setMaxHeight(int maxHeight) {
		this.maxHeight = maxHeight;
	}
}
