/*
 * Receives the list of CustomSortChannel entries once the channels have been sorted.
 */
package com.tordafen.yq.adapter;

import com.tordafen.yq.bean.CustomSortChannel;

import java.util.List;

public interface OnChannelSortedListener {
    public void onSorted(List<CustomSortChannel> channels);
}
