package com.tordafen.app.widget.swipelist;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

/**
 * Tells a sideways swipe over a list row from a scroll or a tap, for the lists whose rows open on a
 * left swipe (SwipeMenuListView, SlideListView). The list hands it its touch events first.
 */
public final class RowSwipe {

	/** The list the swipe runs on. */
	public interface Host {
		/** A touch went down on this child of the list (null: on none); returns the row a swipe may move, or null. */
		View touchDown(View child);

		/** The swipe over the row ended, to the left (open) or to the right (close). */
		void swiped(View row, boolean toLeft);

		/** Ends the list's own press, click and scroll for this touch. */
		void cancelTouch(MotionEvent ev);
	}

	private final ListView list;
	private final Host host;
	private final int slop;
	private View row;
	private float downX;
	private float downY;
	private boolean decided;
	private boolean swiping;

	public RowSwipe(ListView list, Host host) {
		this.list = list;
		this.host = host;
		slop = ViewConfiguration.get(list.getContext()).getScaledTouchSlop();
	}

	/** For onInterceptTouchEvent: true once the touch is a swipe over a row. */
	public boolean intercept(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			down(ev);
		}
		return ev.getActionMasked() == MotionEvent.ACTION_MOVE && check(ev);
	}

	/** For onTouchEvent: true when the swipe took the event. */
	public boolean touch(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			down(ev);
			return false;
		case MotionEvent.ACTION_MOVE:
			return check(ev);
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (!swiping) {
				return false;
			}
			swiping = false;
			if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
				host.swiped(row, ev.getX() < downX);
			}
			return true;
		}
		return false;
	}

	private void down(MotionEvent ev) {
		downX = ev.getX();
		downY = ev.getY();
		decided = false;
		swiping = false;
		int position = list.pointToPosition((int) downX, (int) downY);
		row = host.touchDown(position == ListView.INVALID_POSITION ? null : list.getChildAt(position - list.getFirstVisiblePosition()));
	}

	/** True once the finger has moved sideways over a row: that gesture opens or closes it. */
	private boolean check(MotionEvent ev) {
		if (!decided) {
			float dx = ev.getX() - downX;
			float dy = ev.getY() - downY;
			if (Math.abs(dx) < slop && Math.abs(dy) < slop) {
				return false;
			}
			decided = true;
			swiping = row != null && Math.abs(dx) > Math.abs(dy);
			if (swiping) {
				host.cancelTouch(ev);
			}
		}
		return swiping;
	}
}
