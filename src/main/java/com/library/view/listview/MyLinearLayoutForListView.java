/*
 * A LinearLayout that shows every row of a BaseAdapter as a plain child view, with no scrolling or
 * view recycling. setAdapter stores the adapter and binds at once. Each bind rebuilds all children
 * and gives each row a click listener that forwards to the current OnItemClickListener.
 * itemLayoutParams only affects rows built after it is set, so set it before setAdapter or call
 * bindLinearLayout again.
 */
package com.library.view.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

public class MyLinearLayoutForListView extends LinearLayout {
	private BaseAdapter adapter;
	OnItemClickListener onItemClickListener;
	private LayoutParams itemLayoutParams = null;

	public MyLinearLayoutForListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyLinearLayoutForListView(Context context) {
		super(context);
	}

	public void bindLinearLayout() {
		int count = this.adapter.getCount();
		// Clears the old rows so a rebind after data changes replaces the children instead of
		// appending to them.
		removeAllViews();
		for (int position = 0;position < count;position ++) {
			// With a null convertView and parent, every row is inflated fresh on each bind.
			View view = this.adapter.getView(position, null, null);

			if (this.itemLayoutParams != null) {
				view.setLayoutParams(this.itemLayoutParams);
			}
			// The item is captured when the layout is bound, so a click reports that object even
			// if the adapter's data changes later.
			final Object item = this.adapter.getItem(position);
			setRowClickListener(view, item, position);
			addView(view, position);
		}
		Log.v("countTAG", String.valueOf(count));
	}

	private void setRowClickListener(View view, final Object item, final int itemPosition) {
		view.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// The listener is read at click time, so it can be set or replaced after binding,
				// and clicks are ignored while it is null.
				if (MyLinearLayoutForListView.this.onItemClickListener != null)
					MyLinearLayoutForListView.this.onItemClickListener
							.onItemClicked(v, item, itemPosition);
			}
		});
	}

	public void setAdapter(BaseAdapter adapter) {
		this.adapter = adapter;
		bindLinearLayout();
	}

	public void setItemLayoutParams(LayoutParams layoutParams) {
		this.itemLayoutParams = layoutParams;
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.onItemClickListener = listener;
	}

	public static abstract interface OnItemClickListener {
		public abstract void onItemClicked(View view, Object item, int position);

	}
}
