package com.tordafen.yq.adapter;

import android.widget.TextView;

/**
 * Holds the name view of one multi-select friend row, built through the byte-taking constructor.
 */
final class SelectFriendViewHolder {

    private SelectFriendViewHolder(MutilSelectFriendListAdapter adapter) {

        this.adapter = adapter;
    }

    // Package-visible entry point; the byte argument is ignored.
    SelectFriendViewHolder(MutilSelectFriendListAdapter adapter, byte unused) {
        this(adapter);
    }

    final MutilSelectFriendListAdapter adapter;


    public TextView nameView;


}
