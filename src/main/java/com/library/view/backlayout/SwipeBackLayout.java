package com.library.view.backlayout;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds a screen's content and tells its listeners when a touch starts at one of the tracked
 * edges. It does not slide the screen.
 */
public class SwipeBackLayout extends FrameLayout {
	public static final int EDGE_LEFT = 1;
	public static final int EDGE_RIGHT = 2;
	public static final int EDGE_BOTTOM = 8;

	private int edgeFlags;
	private final int edgeSize;
	private final List<SwipeListener> listeners = new ArrayList<SwipeListener>();

	public interface SwipeListener {
		/** A touch went down at the given edge (one of the EDGE_ flags). */
		void onEdgeTouch(int edgeFlag);
	}

	public SwipeBackLayout(Context context) {
		super(context);
		edgeSize = (int) (20 * context.getResources().getDisplayMetrics().density);
	}

	public void setEdgeTrackingEnabled(int edgeFlags) {
		this.edgeFlags = edgeFlags;
	}

	public void addSwipeListener(SwipeListener listener) {
		listeners.add(listener);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			int edge = 0;
			if (ev.getX() < edgeSize) {
				edge = EDGE_LEFT;
			} else if (ev.getX() > getWidth() - edgeSize) {
				edge = EDGE_RIGHT;
			} else if (ev.getY() > getHeight() - edgeSize) {
				edge = EDGE_BOTTOM;
			}
			if ((edge & edgeFlags) != 0) {
				for (SwipeListener l : listeners) {
					l.onEdgeTouch(edge);
				}
			}
		}
		return false;
	}
}
