package com.tordafen.yq.library.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

import com.nfmedia.yq.R;

/**
 * ListView whose rows carry their own R.id.delete button, hidden until the row is swiped to the
 * left. A swipe to the right or a touch on another row hides it again. Positions are the
 * adapter's (no header).
 */
public class SlideListView extends ListView {

	private View mOpenDelete;
	private View mTouchRow;
	private float mDownX;
	private float mDownY;
	private boolean mDecided;
	private boolean mSwiping;
	private final int mSlop;

	public SlideListView(Context context) {
		super(context);
		mSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public SlideListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	public void onViewAdded(View child) {
		super.onViewAdded(child);
		// New rows start with the delete button hidden (runs before the row is measured).
		View delete = child.findViewById(R.id.delete);
		if (delete != null && delete != mOpenDelete) {
			delete.setVisibility(GONE);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			touchDown(ev);
		} else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && checkSwipe(ev)) {
			return true;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			touchDown(ev);
			break;
		case MotionEvent.ACTION_MOVE:
			if (checkSwipe(ev)) {
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (mSwiping) {
				mSwiping = false;
				View delete = mTouchRow.findViewById(R.id.delete);
				if (ev.getActionMasked() == MotionEvent.ACTION_UP && delete != null) {
					boolean open = ev.getX() < mDownX;
					delete.setVisibility(open ? VISIBLE : GONE);
					mOpenDelete = open ? delete : null;
				}
				return true;
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	private void touchDown(MotionEvent ev) {
		mDownX = ev.getX();
		mDownY = ev.getY();
		mDecided = false;
		mSwiping = false;
		int position = pointToPosition((int) mDownX, (int) mDownY);
		mTouchRow = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
		// A touch on any other row hides the shown delete button.
		if (mOpenDelete != null && (mTouchRow == null || mTouchRow.findViewById(R.id.delete) != mOpenDelete)) {
			mOpenDelete.setVisibility(GONE);
			mOpenDelete = null;
		}
	}

	/** True once the finger has moved sideways over a row: that gesture shows or hides its button. */
	private boolean checkSwipe(MotionEvent ev) {
		if (!mDecided) {
			float dx = ev.getX() - mDownX;
			float dy = ev.getY() - mDownY;
			if (Math.abs(dx) < mSlop && Math.abs(dy) < mSlop) {
				return false;
			}
			mDecided = true;
			mSwiping = mTouchRow != null && Math.abs(dx) > Math.abs(dy);
			if (mSwiping) {
				// Ends the list's own press and click for this touch.
				MotionEvent cancel = MotionEvent.obtain(ev);
				cancel.setAction(MotionEvent.ACTION_CANCEL);
				super.onTouchEvent(cancel);
				cancel.recycle();
			}
		}
		return mSwiping;
	}
}
