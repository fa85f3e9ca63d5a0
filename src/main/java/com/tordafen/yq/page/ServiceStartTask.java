/*
 * TimerTask for MainActivity2 whose run moves to the UI thread, requests the channel list, then
 * starts HttpUpdateLetterService. runOnUiThread is needed because a TimerTask runs on the timer's
 * own thread.
 */
package com.tordafen.yq.page;

import android.content.Intent;

import com.tordafen.yq.page.service.HttpUpdateLetterService;

import java.util.TimerTask;

final class ServiceStartTask extends TimerTask {
    final MainActivity2 activity;

    ServiceStartTask(final MainActivity2 mainActivity2) {
        this.activity = mainActivity2;
    }

    @Override
    public void run() {
        activity.runOnUiThread(() -> {
        this.activity.requestChannels();
        // 开启Service
        Intent intent = new Intent(this.activity.getApplication(), HttpUpdateLetterService.class);
        this.activity.startService(intent);
        });
    }
}
