/*
 * Turns a broadcast carrying a count, a title, a warning flag and an alert type into one
 * status-bar notification that opens MainActivity2 when tapped.
 */
package com.tordafen.app.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.tordafen.yq.page.MainActivity2;
import com.nfmedia.yq.R;

public class NotificationBroadcastReceiver extends BroadcastReceiver{

    @Override
    public void onReceive(Context context, Intent intent) {        
        // Needs a non-null extras bundle; a missing iswarning reads as false, a missing type reads
        // as 0, and a missing count appears as "null" in the text.
        String count = intent.getExtras().getString("count");
        String title = intent.getExtras().getString("title");
        boolean isWarning = intent.getExtras().getBoolean("iswarning");
        int type = intent.getExtras().getInt("type");

        NotificationManager nm = (NotificationManager) context.getSystemService(context.NOTIFICATION_SERVICE);
        long when = System.currentTimeMillis();
        Notification notification = new Notification(R.drawable.ic_launcher,title, when);
        notification.defaults |= Notification.DEFAULT_LIGHTS;
        // Plain assignment replaces any flags set before this line.
        notification.flags = Notification.FLAG_AUTO_CANCEL;// 设置单机后 自动消失
        // Type 2 adds vibration, type 3 plays the raw dt2 resource, and any other type keeps only
        // the default lights.
        switch (type) {
            case 2:
                notification.defaults |= Notification.DEFAULT_VIBRATE;
                break;
            case 3:
                notification.sound = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.dt2);
                break;
            default:
                break;
        } 
        CharSequence contentTitle = title; //通知栏标题   
        // For count "5" with iswarning true, the text reports 5 unread warnings; with iswarning
        // false, it reports 5 updates today.
        CharSequence contentText = isWarning ? "您有"+count+"条未读预警信息提醒，请及时查看" : "今日更新"+count+"条舆情信息"; //通知栏内容                                                                       
        Intent notificationIntent = new Intent(context,MainActivity2.class);//点击该通知后要跳转的Activity  
        PendingIntent contentItent = PendingIntent. getActivity( context, 0 , notificationIntent , 0); 
        notification.setLatestEventInfo(context, contentTitle, contentText, contentItent);   
        // Uses the fixed id 888168, so a newer broadcast replaces the shown notification instead
        // of stacking.
        nm.notify(888168, notification);
    }
}
