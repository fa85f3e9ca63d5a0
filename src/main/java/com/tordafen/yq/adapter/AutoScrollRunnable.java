/*
 * Scrolls the owning DragGridView while a dragged finger is beyond its scroll borders, reposting
 * itself through the grid's mHandler every 25 ms until moveY falls back between mDownScrollBorder
 * and mUpScrollBorder. Each run scrolls by 20, by -20 or by 0 over 10 ms.
 */
package com.tordafen.yq.adapter;

final class AutoScrollRunnable implements Runnable {

    final DragGridView gridView;

    AutoScrollRunnable(DragGridView gridView) {
        this.gridView = gridView;
    }

    @Override
    public final void run() {
        int scrollY;
        // At either end of the list any pending repost is removed first, but the border checks
        // below can still post a new one.
        if (gridView.getFirstVisiblePosition() == 0
                || gridView.getLastVisiblePosition() == gridView.getCount() - 1) {
            gridView.mHandler.removeCallbacks(gridView.mScrollRunnable);
        }
        if (gridView.moveY > gridView.mUpScrollBorder) {
            scrollY = 20;
            gridView.mHandler.postDelayed(gridView.mScrollRunnable, 25);

        } else if (gridView.moveY < gridView.mDownScrollBorder) {
            scrollY = -20;
            gridView.mHandler.postDelayed(gridView.mScrollRunnable, 25);

        } else {
            scrollY = 0;
            gridView.mHandler.removeCallbacks(gridView.mScrollRunnable);
        }

        gridView.smoothScrollBy(scrollY, 10);
    }
}
