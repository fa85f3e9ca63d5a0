/*
 * Alert button handler that finishes the contact activity, whichever item position was tapped.
 */
package com.tordafen.yq.page.contantus;

import com.tordafen.yq.alertview.AlertItemListener;

final class FinishOnAlertListener implements AlertItemListener {
    final ContantUsActicity activity;

    FinishOnAlertListener(ContantUsActicity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(int position) {
        activity.finish();
    }

}
