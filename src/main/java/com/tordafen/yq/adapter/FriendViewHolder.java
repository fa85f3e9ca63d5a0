/*
 * Holds the title view of one FriendListAdapter row, along with that adapter.
 */
package com.tordafen.yq.adapter;

import android.widget.TextView;

final class FriendViewHolder {

    FriendViewHolder(FriendListAdapter adapter) {
        this.adapter = adapter;
    }

    final FriendListAdapter adapter;

    TextView title;

}
