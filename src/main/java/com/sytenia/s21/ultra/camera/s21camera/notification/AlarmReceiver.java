/*
 * Runs when AlarmNoti's daily alarm fires. It creates the channels first, which also sets
 * NotificationHelper's static notificationManager, and then posts the configured notification,
 * which opens the launcher activity.
 */
package com.sytenia.s21.ultra.camera.s21camera.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.sytenia.s21.ultra.camera.s21camera.utility.ConstantsS21;
import com.sytenia.s21.ultra.camera.s21camera.utility.UtilityApp;

public class AlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        try {

            Log.e(ConstantsS21.TAG, "AlarmReceiver");
            NotificationHelper.createchannel(context);
            NotificationHelper.sendConfigNotification(context, UtilityApp.getLauncherActivity(context));
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("AlarmReceiver Noti: Exception : " + e.getMessage());
        }
    }
}
