/*
 * Holds the head image, title, content, date and content-zone views of one PrivateLetterAdapter
 * row; title is assigned only for the share layouts.
 */
package com.tordafen.yq.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class PrivateLetterViewHolder {
    ImageView head;
    public TextView title;
    public TextView content;
    public TextView date;

    public PrivateLetterViewHolder(PrivateLetterAdapter adapter) {

        this.adapter = adapter;
    }

    public LinearLayout contentZone;

    final PrivateLetterAdapter adapter;

}
