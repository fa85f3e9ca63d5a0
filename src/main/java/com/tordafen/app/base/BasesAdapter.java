package com.tordafen.app.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Base adapter over mData; subclasses build the rows in getView.
 */
public abstract class BasesAdapter<T> extends BaseAdapter {
	public List<T> mData = new ArrayList<T>();
	public List dateList = new ArrayList();
	protected Context mContext;
	protected LayoutInflater mInflater;

	protected BasesAdapter(Context context) {
		this.mContext = context;
		this.mInflater = LayoutInflater.from(context);
	}

	public void addItem(T item) {
		mData.add(item);
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public T getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
