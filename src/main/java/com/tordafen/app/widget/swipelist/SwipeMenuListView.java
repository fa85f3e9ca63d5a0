package com.tordafen.app.widget.swipelist;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import com.library.view.pulldown.XListView;

/**
 * XListView whose rows open a menu on a swipe to the left. Every row of the adapter is wrapped in
 * a row holding the menu the creator built for it; the menu shows at the row's right end after a
 * left swipe and hides on a right swipe or on a touch anywhere else. Tapping a menu item calls
 * the listener with the row's data index (the pull header is not counted) and the item's index.
 * Item clicks keep the plain list positions, header included.
 */
public class SwipeMenuListView extends XListView {

	private SwipeMenuCreator mMenuCreator;
	private OnMenuItemClickListener mMenuListener;
	private SwipeRow mOpenRow;
	private SwipeRow mTouchRow;
	private float mDownX;
	private float mDownY;
	private boolean mDecided;
	private boolean mSwiping;
	private final int mSlop;

	public SwipeMenuListView(Context context) {
		super(context);
		mSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public SwipeMenuListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public SwipeMenuListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setMenuCreator(SwipeMenuCreator creator) {
		mMenuCreator = creator;
	}

	public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
		mMenuListener = listener;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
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
				if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
					if (ev.getX() < mDownX) {
						mTouchRow.setOpen(true);
						mOpenRow = mTouchRow;
					} else {
						mTouchRow.setOpen(false);
					}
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
		View child = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
		mTouchRow = child instanceof SwipeRow ? (SwipeRow) child : null;
		// A touch anywhere but on the open row closes its menu.
		if (mOpenRow != null && mOpenRow != mTouchRow) {
			mOpenRow.setOpen(false);
			mOpenRow = null;
		}
	}

	/** True once the finger has moved sideways over a row: that gesture opens or closes the menu. */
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
				cancelTouch(ev);
			}
		}
		return mSwiping;
	}

	/** A row of the list: the adapter's view, then the menu buttons (hidden until opened). */
	final class SwipeRow extends LinearLayout implements View.OnClickListener {
		final LinearLayout menuView;
		View content;
		int position;

		SwipeRow(Context context) {
			super(context);
			setOrientation(HORIZONTAL);
			menuView = new LinearLayout(context);
			menuView.setVisibility(GONE);
			addView(menuView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
			SwipeMenu menu = new SwipeMenu();
			if (mMenuCreator != null) {
				mMenuCreator.createMenu(menu);
			}
			for (int i = 0; i < menu.getMenuItems().size(); i++) {
				SwipeMenuItem item = menu.getMenuItems().get(i);
				TextView button = new TextView(context);
				button.setGravity(Gravity.CENTER);
				button.setText(item.title);
				if (item.titleSize > 0) {
					button.setTextSize(item.titleSize);
				}
				button.setTextColor(item.titleColor);
				button.setBackgroundDrawable(item.background);
				button.setTag(i);
				button.setOnClickListener(this);
				menuView.addView(button, new LayoutParams(item.width > 0 ? item.width : LayoutParams.WRAP_CONTENT,
						LayoutParams.MATCH_PARENT));
			}
		}

		void setContent(View view) {
			if (view != content) {
				if (content != null) {
					removeView(content);
				}
				content = view;
				ViewGroup.LayoutParams old = view.getLayoutParams();
				int height = old != null ? old.height : LayoutParams.WRAP_CONTENT;
				addView(view, 0, new LayoutParams(0, height, 1));
			}
		}

		void setOpen(boolean open) {
			menuView.setVisibility(open ? VISIBLE : GONE);
		}

		@Override
		public void onClick(View v) {
			setOpen(false);
			if (mOpenRow == this) {
				mOpenRow = null;
			}
			if (mMenuListener != null) {
				mMenuListener.onMenuItemClick(position, (Integer) v.getTag());
			}
		}
	}

	/** Hands everything to the screen's adapter and wraps each row view in a SwipeRow. */
	final class MenuAdapter implements WrapperListAdapter {
		private final ListAdapter mAdapter;

		MenuAdapter(ListAdapter adapter) {
			mAdapter = adapter;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			SwipeRow row = convertView instanceof SwipeRow ? (SwipeRow) convertView : null;
			View content = mAdapter.getView(position, row != null ? row.content : null, parent);
			if (row == null) {
				row = new SwipeRow(parent.getContext());
			}
			row.setContent(content);
			row.position = position;
			row.setOpen(false);
			return row;
		}

		@Override
		public ListAdapter getWrappedAdapter() {
			return mAdapter;
		}

		@Override
		public boolean areAllItemsEnabled() {
			return mAdapter.areAllItemsEnabled();
		}

		@Override
		public boolean isEnabled(int position) {
			return mAdapter.isEnabled(position);
		}

		@Override
		public void registerDataSetObserver(DataSetObserver observer) {
			mAdapter.registerDataSetObserver(observer);
		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {
			mAdapter.unregisterDataSetObserver(observer);
		}

		@Override
		public int getCount() {
			return mAdapter.getCount();
		}

		@Override
		public Object getItem(int position) {
			return mAdapter.getItem(position);
		}

		@Override
		public long getItemId(int position) {
			return mAdapter.getItemId(position);
		}

		@Override
		public boolean hasStableIds() {
			return mAdapter.hasStableIds();
		}

		@Override
		public int getItemViewType(int position) {
			return mAdapter.getItemViewType(position);
		}

		@Override
		public int getViewTypeCount() {
			return mAdapter.getViewTypeCount();
		}

		@Override
		public boolean isEmpty() {
			return mAdapter.isEmpty();
		}
	}
}
