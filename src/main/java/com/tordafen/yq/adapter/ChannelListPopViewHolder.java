package com.tordafen.yq.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the icon and label views of one ChannelListPopAdapter row, built through the byte-taking
 * constructor.
 */
final class ChannelListPopViewHolder {

    private ChannelListPopViewHolder(ChannelListPopAdapter adapter) {

        this.adapter = adapter;
    }

    // Package-visible entry point; the byte argument is ignored.
    ChannelListPopViewHolder(ChannelListPopAdapter adapter, byte unused) {
        this(adapter);
    }

    final ChannelListPopAdapter adapter;

    ImageView icon;
    TextView label;


}
