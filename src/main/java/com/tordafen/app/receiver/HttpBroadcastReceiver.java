/*
 * Broadcast receiver that keeps the ReceiverCallback given at construction; on each broadcast it
 * reads the action and extras and forwards nothing.
 */
package com.tordafen.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class HttpBroadcastReceiver extends BroadcastReceiver{

    ReceiverCallback  callback = null;
    public HttpBroadcastReceiver(ReceiverCallback callback) {
        this.callback = callback;
    }
    
    @Override
    public void onReceive(Context context, Intent intent) {
        intent.getAction();
        // ReceiverCallback 未声明方法, 此处只取出参数, 不做回调
        Object[] args = { intent.getExtras() };
    }

}
