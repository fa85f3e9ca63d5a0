/*
 * Inflates a list row once, stores itself in the row's tag and caches child views by id. An
 * adapter's getView calls get with the recycled row, then chains setText or setPicture to fill it.
 */
package com.tordafen.app.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.nfmedia.yq.R;

public final class ViewHolder {
	private Context context;
	private int position;
	public View rootView;
	private final SparseArray<View> views;

	private ViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
		this.context = context;
		this.position = position;
		this.views = new SparseArray<View>();
		this.rootView = LayoutInflater.from(context).inflate(layoutId, parent, false);
		// Storing the holder in the tag is what lets get hand back this same holder when the row
		// is recycled.
		rootView.setTag(this);
	}

	/**
	 * A non-null convertView must have been built by this class; the holder in its tag is returned
	 * as is, so it keeps the position it was first created with.
	 */
	public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
		if (convertView == null) {
			return new ViewHolder(context, parent, layoutId, position);
		}
		return (ViewHolder) convertView.getTag();
	}

	/**
	 * Checks the cache before findViewById; a miss is cached even when the lookup returns null,
	 * and the cast to T is unchecked.
	 */
	@SuppressWarnings("unchecked")
	public final <T extends View> T getView(int viewId) {
		View view = views.get(viewId);
		if (view == null) {
			view = rootView.findViewById(viewId);
			this.views.put(viewId, view);
		}
		return (T) view;
	}

	public final ViewHolder setText(int viewId, String text) {
		((TextView) getView(viewId)).setText(text);
		return this;
	}

	/**
	 * The row must contain a view with id picture; a new BitmapUtils and a default display config
	 * are built on every call.
	 */
	public final ViewHolder setPicture(String url) {
		BitmapDisplayConfig bdc = new BitmapDisplayConfig();
		BitmapUtils bu = new BitmapUtils(context);
		bu.display(getView(R.id.picture), url, bdc);
		return this;
	}
}
