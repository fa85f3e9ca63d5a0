package com.tordafen.app.widget.swipelist;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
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
	private final RowSwipe mSwipe = new RowSwipe(this, new RowSwipe.Host() {
		@Override
		public View touchDown(View child) {
			SwipeRow row = child instanceof SwipeRow ? (SwipeRow) child : null;
			// A touch anywhere but on the open row closes its menu.
			if (mOpenRow != null && mOpenRow != row) {
				mOpenRow.setOpen(false);
				mOpenRow = null;
			}
			return row;
		}

		@Override
		public void swiped(View row, boolean toLeft) {
			((SwipeRow) row).setOpen(toLeft);
			if (toLeft) {
				mOpenRow = (SwipeRow) row;
			}
		}

		@Override
		public void cancelTouch(MotionEvent ev) {
			SwipeMenuListView.this.cancelTouch(ev);
		}
	});

	public SwipeMenuListView(Context context) {
		super(context);
	}

	public SwipeMenuListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SwipeMenuListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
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
		return mSwipe.intercept(ev) || super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return mSwipe.touch(ev) || super.onTouchEvent(ev);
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
