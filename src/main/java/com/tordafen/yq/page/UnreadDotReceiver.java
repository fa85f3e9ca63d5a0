/*
 * Broadcast receiver for MainActivity2 that refreshes the unread-message dot when the
 * com.tordafen.app.notreadreddot action arrives and ignores any other action.
 */
package com.tordafen.yq.page;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 未读消息红点广播
 */
final class UnreadDotReceiver extends BroadcastReceiver {
    final MainActivity2 activity;

    UnreadDotReceiver(final MainActivity2 mainActivity2) {
        this.activity = mainActivity2;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String intentAction = intent.getAction();
        if (intentAction.equals("com.tordafen.app.notreadreddot")) MainActivity2.refreshUnreadDot(this.activity);

    }
}
