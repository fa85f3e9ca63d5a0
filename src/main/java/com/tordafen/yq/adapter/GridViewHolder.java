/*
 * Caches the title, icon, badge layout and badge count views of one GridViewAdapter cell, with a
 * reference back to that adapter.
 */
package com.tordafen.yq.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class GridViewHolder {
    public TextView title;
    public ImageView icon;
    public LinearLayout popLayout;
    public TextView popNum;

    final GridViewAdapter adapter;

    public GridViewHolder(GridViewAdapter adapter) {

        this.adapter = adapter;
    }
}
