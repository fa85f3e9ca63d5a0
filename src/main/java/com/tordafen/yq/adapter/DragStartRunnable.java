/*
 * Begins a drag on DragGridView when run. It sets isDrag, vibrates for 50 ms, hides the pressed
 * item view and builds its floating image from mDragBitmap at the press coordinates mDownX and
 * mDownY.
 */
package com.tordafen.yq.adapter;

import android.view.View;

final class DragStartRunnable implements Runnable {

    final DragGridView gridView;

    DragStartRunnable(DragGridView gridView) {
        this.gridView = gridView;
    }

    @Override
    public final void run() {
        gridView.isDrag = true;
        // 震动一下

        gridView.mVibrator.vibrate(50L);
        // 隐藏该item
        gridView.mStartDragItemView.setVisibility(View.INVISIBLE);
        // 为我们的item影像ImageView赋图
        gridView.createDragImage(gridView.mDragBitmap, gridView.mDownX, gridView.mDownY);
    }

}
