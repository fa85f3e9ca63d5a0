/*
 * On an alarm broadcast, shows a long toast and posts a status-bar notification whose title and
 * text are hard-coded.
 */
package com.tordafen.app.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.nfmedia.yq.R;

public class AlarmReceiver extends BroadcastReceiver{

    @Override
    public void onReceive(Context context, Intent intent) {
        Toast.makeText(context, "闹铃响了, 可以做点事情了~~", Toast.LENGTH_LONG).show();
        
        NotificationManager nm = (NotificationManager) context.getSystemService(context.NOTIFICATION_SERVICE);
        long when = System.currentTimeMillis();


        // The ticker text and the current time are shown when the notification is posted.
        Notification notification = new Notification(R.drawable.ic_launcher, "有新发布文章未读", when);

        Context mContext = context.getApplicationContext();   
       //设置通知的事件消息   
       CharSequence contentTitle = "示例资讯"; //通知栏标题   
       CharSequence contentText = "您有6篇最新文章未读，快去看看！"; //通知栏内容                                                                       
       Intent notificationIntent = new Intent();
       // Uses an empty Intent with request code 0 and no flags, so tapping the notification names
       // no target activity.
       PendingIntent contentItent = PendingIntent. getActivity( context, 0 , notificationIntent , 0); 
        notification.setLatestEventInfo(mContext, contentTitle, contentText, contentItent);   
        // Uses the fixed id 1, so each alarm replaces the previous notification instead of adding
        // another.
        nm.notify(1, notification);
    }

}
