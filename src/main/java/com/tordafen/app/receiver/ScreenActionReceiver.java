/*
 * Reacts to screen on and screen off broadcasts. Screen on is only logged. On screen off it
 * refreshes AppManager. Then, if an activity is on top, a user is logged in and that activity is
 * not the gesture unlock screen, it sets lockPending and starts UnlockGesturePasswordActivity.
 */
package com.tordafen.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tordafen.app.AppManager;
import com.tordafen.app.util.AppLog;
import com.tordafen.yq.page.IndexActivity;
import com.tordafen.yq.page.screenlock.UnlockGesturePasswordActivity;

public class ScreenActionReceiver extends BroadcastReceiver {

    private String tag ="ScreenActionReceiver";
    private boolean enabled =false;
    /**
     * Static and public, so any class can read it; this class only ever sets it to true.
     */
    public  static boolean lockPending =false;
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_SCREEN_ON)) { 
                // 开屏
                AppLog.error("屏幕解锁广播...");
                 
            } else if (action.equals(Intent.ACTION_SCREEN_OFF)) { 
                // 锁屏  
                AppLog.error("屏幕加锁广播...");   
                AppManager.refresh();
                if (AppManager.getTopActivity() != null && IndexActivity.isLoggedIn(context) && !AppManager.getTopActivity().getClass().getName().equals(UnlockGesturePasswordActivity.class.getName())) {
                    lockPending = true;
                    // A receiver's context is not an activity, so starting one from here needs the
                    // new-task flag.
                    context.startActivity(new Intent(context,UnlockGesturePasswordActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));

                }    
            }

        }

    }
