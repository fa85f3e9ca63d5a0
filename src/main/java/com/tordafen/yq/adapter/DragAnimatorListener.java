/*
 * Keeps DragGridView.mAnimationEnd false from an animation's start until its end, then sets it
 * back to true, so the grid can read whether an animation is still running.
 */
package com.tordafen.yq.adapter;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

final class DragAnimatorListener extends AnimatorListenerAdapter {
    final DragGridView gridView;

    DragAnimatorListener(DragGridView gridView) {
        this.gridView = gridView;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        gridView.mAnimationEnd = true;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        gridView.mAnimationEnd = false;
    }

}
