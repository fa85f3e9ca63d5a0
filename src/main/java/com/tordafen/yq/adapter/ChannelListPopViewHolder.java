package com.tordafen.yq.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the icon and label views of one ChannelListPopAdapter row.
 */
final class ChannelListPopViewHolder {

    ChannelListPopViewHolder(ChannelListPopAdapter adapter) {

        this.adapter = adapter;
    }

    final ChannelListPopAdapter adapter;

    ImageView icon;
    TextView label;


}
