package com.tordafen.yq.library.swipe;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.FrameLayout;

/**
 * Small red dot marking something unread, pinned to the top-right corner of a target view. The
 * target is put in a FrameLayout together with the dot (in its place in the parent); a target
 * that is itself a FrameLayout and is not yet in a layout (e.g. a list row) takes the dot directly. Calling
 * setTargetView again with the same target changes nothing.
 */
public class CircleIcon extends View {

	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final int mSize;
	private View mTarget;

	public CircleIcon(Context context) {
		super(context);
		mSize = (int) (10 * getResources().getDisplayMetrics().density);
		mPaint.setColor(0xFFFF3B30);
	}

	public void setTargetView(View target) {
		if (target == mTarget && getParent() != null) {
			return;
		}
		if (getParent() instanceof ViewGroup) {
			((ViewGroup) getParent()).removeView(this);
		}
		mTarget = target;
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(mSize, mSize, Gravity.TOP | Gravity.RIGHT);
		ViewParent parent = target.getParent();
		if (parent instanceof FrameLayout) {
			((FrameLayout) parent).addView(this, params);
		} else if (parent instanceof ViewGroup && !(parent instanceof AdapterView)) {
			ViewGroup group = (ViewGroup) parent;
			int index = group.indexOfChild(target);
			ViewGroup.LayoutParams targetParams = target.getLayoutParams();
			group.removeView(target);
			FrameLayout box = new FrameLayout(getContext());
			box.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			box.addView(this, params);
			group.addView(box, index, targetParams);
		} else if (target instanceof FrameLayout) {
			((FrameLayout) target).addView(this, params);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float r = Math.min(getWidth(), getHeight()) / 2f;
		canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r, mPaint);
	}
}
