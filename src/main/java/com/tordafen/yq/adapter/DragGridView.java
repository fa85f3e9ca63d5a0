package com.tordafen.yq.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.widget.GridView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.ArrayList;
import java.util.List;

/**
 * GridView whose cells can be moved by a long press and drag. The adapter must be a
 * DragItemListener: while dragging over another cell the items are reordered there, the dragged
 * one stays hidden, and the cells in between slide to their new places. A copy of the dragged
 * cell follows the finger, and the grid scrolls when the finger nears its top or bottom edge.
 * Short taps are plain item clicks.
 */
public class DragGridView extends GridView {

	Handler mHandler = new Handler();
	Runnable mScrollRunnable = new AutoScrollRunnable(this);
	private final Runnable mDragStartRunnable = new DragStartRunnable(this);
	Vibrator mVibrator;

	boolean isDrag;
	boolean mAnimationEnd = true;
	int mDownX;
	int mDownY;
	private int moveX;
	int moveY;
	int mDragPosition;
	View mStartDragItemView;
	Bitmap mDragBitmap;
	// 手指在拖动的格子里的位置
	private int mPoint2ItemLeft;
	private int mPoint2ItemTop;
	// 超过这两条线时自动滚动
	int mUpScrollBorder;
	int mDownScrollBorder;
	private int mSlop;

	public DragGridView(Context context) {
		super(context);
		init(context);
	}

	public DragGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public DragGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		mVibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		mSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = (int) ev.getX();
			mDownY = (int) ev.getY();
			mDragPosition = pointToPosition(mDownX, mDownY);
			if (mDragPosition == INVALID_POSITION) {
				break;
			}
			mStartDragItemView = getChildAt(mDragPosition - getFirstVisiblePosition());
			mPoint2ItemLeft = mDownX - mStartDragItemView.getLeft();
			mPoint2ItemTop = mDownY - mStartDragItemView.getTop();
			mUpScrollBorder = getHeight() * 3 / 4;
			mDownScrollBorder = getHeight() / 4;
			mDragBitmap = Bitmap.createBitmap(Math.max(1, mStartDragItemView.getWidth()),
					Math.max(1, mStartDragItemView.getHeight()), Bitmap.Config.ARGB_8888);
			mStartDragItemView.draw(new Canvas(mDragBitmap));
			mHandler.postDelayed(mDragStartRunnable, ViewConfiguration.getLongPressTimeout());
			break;
		case MotionEvent.ACTION_MOVE:
			// Moving before the long press ends is a scroll, not a drag.
			if (!isDrag && (Math.abs(ev.getX() - mDownX) > mSlop || Math.abs(ev.getY() - mDownY) > mSlop)) {
				mHandler.removeCallbacks(mDragStartRunnable);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mHandler.removeCallbacks(mDragStartRunnable);
			mHandler.removeCallbacks(mScrollRunnable);
			break;
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!isDrag) {
			return super.onTouchEvent(ev);
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			moveX = (int) ev.getX();
			moveY = (int) ev.getY();
			invalidate();
			swapTo(pointToPosition(moveX, moveY));
			mHandler.removeCallbacks(mScrollRunnable);
			mHandler.post(mScrollRunnable);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			stopDrag(ev);
			break;
		}
		return true;
	}

	/** Shows the floating copy of the dragged cell with the finger at (x, y). */
	void createDragImage(Bitmap bitmap, int x, int y) {
		mDragBitmap = bitmap;
		moveX = x;
		moveY = y;
		invalidate();
	}

	private void swapTo(int target) {
		if (target == INVALID_POSITION || target == mDragPosition || !mAnimationEnd) {
			return;
		}
		mAnimationEnd = false;
		((DragItemListener) getAdapter()).reorderItems(mDragPosition, target);
		// reorderItems may put a new adapter in place, so it is read again.
		((DragItemListener) getAdapter()).setHideItem(target);
		ViewTreeObserver observer = getViewTreeObserver();
		observer.addOnPreDrawListener(new ReorderPreDrawListener(this, observer, target));
	}

	/**
	 * Runs after the reordered grid is laid out: each cell between the two positions slides from
	 * the place it had before to its new one.
	 */
	void animateReorder(int oldPosition, int newPosition) {
		int step = newPosition > oldPosition ? 1 : -1;
		List<Animator> animators = new ArrayList<Animator>();
		for (int p = oldPosition; p != newPosition; p += step) {
			View cell = getChildAt(p - getFirstVisiblePosition());
			View from = getChildAt(p + step - getFirstVisiblePosition());
			if (cell == null || from == null) {
				continue;
			}
			animators.add(ObjectAnimator.ofFloat(cell, "translationX", from.getLeft() - cell.getLeft(), 0));
			animators.add(ObjectAnimator.ofFloat(cell, "translationY", from.getTop() - cell.getTop(), 0));
		}
		if (animators.isEmpty()) {
			mAnimationEnd = true;
			return;
		}
		AnimatorSet set = new AnimatorSet();
		set.playTogether(animators);
		set.setDuration(300);
		set.addListener(new DragAnimatorListener(this));
		set.start();
	}

	private void stopDrag(MotionEvent ev) {
		isDrag = false;
		mAnimationEnd = true;
		mHandler.removeCallbacks(mScrollRunnable);
		if (mStartDragItemView != null) {
			mStartDragItemView.setVisibility(View.VISIBLE);
		}
		if (getAdapter() instanceof DragItemListener) {
			((DragItemListener) getAdapter()).setHideItem(-1);
		}
		// Ends the grid's own handling of this touch, so the drop is not a click.
		MotionEvent cancel = MotionEvent.obtain(ev);
		cancel.setAction(MotionEvent.ACTION_CANCEL);
		super.onTouchEvent(cancel);
		cancel.recycle();
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (isDrag && mDragBitmap != null) {
			canvas.drawBitmap(mDragBitmap, moveX - mPoint2ItemLeft, moveY - mPoint2ItemTop, null);
		}
	}
}
