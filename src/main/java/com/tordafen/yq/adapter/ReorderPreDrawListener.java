/*
 * Defers a reorder animation to the next draw pass. On the first pre-draw it unregisters itself,
 * animates from the grid's current mDragPosition to the target, and then records the target as the
 * new drag position. It returns true so that frame still draws.
 */
package com.tordafen.yq.adapter;

import android.view.ViewTreeObserver;

final class ReorderPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    final DragGridView gridView;
    private final int targetPosition;
    private final ViewTreeObserver observer;

    ReorderPreDrawListener(DragGridView gridView, ViewTreeObserver observer, int targetPosition) {
        this.gridView = gridView;
        this.observer = observer;
        this.targetPosition = targetPosition;
    }

    @Override
    public final boolean onPreDraw() {
        observer.removeOnPreDrawListener(this);
        gridView.animateReorder(gridView.mDragPosition, targetPosition);
        gridView.mDragPosition = targetPosition;
        return true;
    }
}
