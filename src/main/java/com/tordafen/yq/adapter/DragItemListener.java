/*
 * Told which grid position to hide and when an item moves between positions.
 */
package com.tordafen.yq.adapter;

public interface DragItemListener {
    public void setHideItem(int hidePosition);

    public void reorderItems(int originalPosition, int newPosition);
}
