/*
 * Caches the count, title and drag-handle layout views of one MainAdapter row, with a reference to
 * that adapter.
 */
package com.tordafen.yq.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

public final class MainViewHolder {
	
	public TextView count,title;
	public LinearLayout popLayout;
	
	final MainAdapter adapter;
	
	public MainViewHolder(MainAdapter adapter) {

        this.adapter = adapter;
    }

}
