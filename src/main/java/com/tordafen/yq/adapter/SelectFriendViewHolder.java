package com.tordafen.yq.adapter;

import android.widget.TextView;

/**
 * Holds the name view of one multi-select friend row.
 */
final class SelectFriendViewHolder {

    SelectFriendViewHolder(MutilSelectFriendListAdapter adapter) {

        this.adapter = adapter;
    }

    final MutilSelectFriendListAdapter adapter;


    public TextView nameView;


}
