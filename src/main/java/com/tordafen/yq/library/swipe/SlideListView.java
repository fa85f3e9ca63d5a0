package com.tordafen.yq.library.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.nfmedia.yq.R;
import com.tordafen.app.widget.swipelist.RowSwipe;

/**
 * ListView whose rows carry their own R.id.delete button, hidden until the row is swiped to the
 * left. A swipe to the right or a touch on another row hides it again. Positions are the
 * adapter's (no header).
 */
public class SlideListView extends ListView {

	private View mOpenDelete;
	private final RowSwipe mSwipe = new RowSwipe(this, new RowSwipe.Host() {
		@Override
		public View touchDown(View row) {
			// A touch on any other row hides the shown delete button.
			if (mOpenDelete != null && (row == null || row.findViewById(R.id.delete) != mOpenDelete)) {
				mOpenDelete.setVisibility(GONE);
				mOpenDelete = null;
			}
			return row;
		}

		@Override
		public void swiped(View row, boolean toLeft) {
			View delete = row.findViewById(R.id.delete);
			if (delete != null) {
				delete.setVisibility(toLeft ? VISIBLE : GONE);
				mOpenDelete = toLeft ? delete : null;
			}
		}

		@Override
		public void cancelTouch(MotionEvent ev) {
			MotionEvent cancel = MotionEvent.obtain(ev);
			cancel.setAction(MotionEvent.ACTION_CANCEL);
			SlideListView.super.onTouchEvent(cancel);
			cancel.recycle();
		}
	});

	public SlideListView(Context context) {
		super(context);
	}

	public SlideListView(Context context, AttributeSet attrs) {
		super(context, attrs);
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
		return mSwipe.intercept(ev) || super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return mSwipe.touch(ev) || super.onTouchEvent(ev);
	}
}
