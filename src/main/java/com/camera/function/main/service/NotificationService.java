/*
 * A started service whose every start command creates the notification channel, posts the
 * notification that opens SplashActivity, and stops itself. The static post method is the shared
 * path, also used by the daily job. The service does not support binding.
 */
package com.camera.function.main.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.camera.function.main.ui.SplashActivity;
import com.sytenia.s21.ultra.camera.s21camera.notification.NotificationHelper;

/**
 * Before job scheduling (API < 21) the camera starts this service to post the app's notification
 * that opens the app at its start screen.
 */
public class NotificationService extends Service {

    public static void start(Context context) {
        context.startService(new Intent(context, NotificationService.class));
    }

    static void post(Context context) {
        // The channel is created before sending, since on newer Android versions a notification
        // needs an existing channel.
        NotificationHelper.createchannel(context);
        NotificationHelper.sendConfigNotification(context, SplashActivity.class);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        post(this);
        // stopSelf(startId) stops the service only if no newer start has arrived; START_NOT_STICKY
        // keeps the system from restarting it after it is killed.
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
