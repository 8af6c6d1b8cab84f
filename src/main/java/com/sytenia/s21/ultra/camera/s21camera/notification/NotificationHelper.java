/*
 * Creates three notification channels of default, low and high importance, and posts notifications
 * through a shared static NotificationManager. createchannel sets that manager, so it must run in
 * the process before either sender, or notify fails on null. NotID serves as both the
 * PendingIntent request code and the notification id. It goes up after each post, so every
 * notification gets its own id and tap intent until the process restarts.
 */
package com.sytenia.s21.ultra.camera.s21camera.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;

import android.support.v4.app.NotificationCompat;

import com.flurry.android.FlurryAgent;
import com.sytenia.s21.ultra.camera.s21camera.utility.SharedPreferencesApp;
import com.sytenia.s21.ultra.camera.s21camera.utility.UtilityApp;

public class NotificationHelper {

    /**
     * Set only by createchannel and read by both senders.
     */
    public static NotificationManager notificationManager;
    /**
     * PendingIntents that differ only in extras count as the same, so the changing request code is
     * what keeps each tap intent separate. Example: the first post uses id 1 and extra "iconmsg1",
     * then NotID becomes 2.
     */
    static int NotID = 1;
    public static String defaultChannelId = "test_channel_01";
    public static String lowChannelId = "test_channel_02";
    public static String highChannelId = "test_channel_03";


    /**
     * The manager is fetched on every version, but channels are created only from Android O on.
     * Creating a channel whose id already exists does not reset the importance the user has set.
     */
    public static void createchannel(Context context) {

        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {


            NotificationChannel mChannel = new NotificationChannel(defaultChannelId,
                    "channel_name",
                    NotificationManager.IMPORTANCE_DEFAULT);

            mChannel.setDescription("channel_description");
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.RED);
            mChannel.enableVibration(true);
            mChannel.setShowBadge(true);
            // Milliseconds alternating off and on, starting with a 100 ms wait; this applies only
            // to posts on this channel.
            mChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            notificationManager.createNotificationChannel(mChannel);


            mChannel = new NotificationChannel(lowChannelId,
                    "channel_name2",
                    NotificationManager.IMPORTANCE_LOW);

            mChannel.setDescription("channel_description2");
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.BLUE);
            mChannel.enableVibration(true);
            mChannel.setShowBadge(true);
            mChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            notificationManager.createNotificationChannel(mChannel);


            // The channel sendConfigNotification posts on; its high importance gives heads-up
            // display from O on.
            mChannel = new NotificationChannel(highChannelId,
                    "channel_name3",
                    NotificationManager.IMPORTANCE_HIGH);

            mChannel.setDescription("channel_description3");
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.GREEN);
            mChannel.enableVibration(true);
            mChannel.setShowBadge(true);
            mChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            notificationManager.createNotificationChannel(mChannel);

        }
    }

    /**
     * Posts TITLE and CONTENT from preferences on the high-importance channel. Tapping it opens
     * activityClass and removes the notification.
     */
    public static void sendConfigNotification(Context context, Class activityClass) {
        FlurryAgent.logEvent("send_notification");
        final String TITLE = SharedPreferencesApp.getString(context, "TITLE", "");
        final String CONTENT = SharedPreferencesApp.getString(context, "CONTENT", "");

        Intent notificationIntent = new Intent(context, activityClass);
        notificationIntent.putExtra("mytype", "iconmsg" + NotID);
        PendingIntent contentIntent = PendingIntent.getActivity(context,
                NotID, notificationIntent, PendingIntent.FLAG_IMMUTABLE);

        // PRIORITY_MAX sets heads-up display before Android O. From O on, the importance of
        // channel highChannelId decides it.
        Notification noti = new NotificationCompat.Builder(context,highChannelId)
                .setSmallIcon(UtilityApp.getIdDrawable(context, "_ic_noti")).setWhen(System.currentTimeMillis())
                .setContentTitle(TITLE)
                .setContentText(CONTENT).setPriority(Notification.PRIORITY_MAX)
                .setVibrate(new long[]{1000, 1000, 1000, 1000, 1000}).setVisibility(Notification.VISIBILITY_PUBLIC).setContentIntent(contentIntent)
                .setAutoCancel(true).setChannelId(highChannelId).build();

        // Posting with a new id each time stacks notifications instead of replacing the last one.
        notificationManager.notify(NotID, noti);
        NotID++;
    }

    /**
     * Posts a fixed test notification with the launcher icon. Like sendConfigNotification, it
     * depends on createchannel having set notificationManager and shares the same NotID sequence.
     */
    public static void simplenoti(Context context, Class activityClass) {
        Intent notificationIntent = new Intent(context, activityClass);
        notificationIntent.putExtra("mytype", "simple" + NotID);
        PendingIntent contentIntent = PendingIntent.getActivity(context,
                NotID, notificationIntent, PendingIntent.FLAG_IMMUTABLE);

        // The later setChannelId overrides the builder argument, so this posts on lowChannelId, the
        // low-importance channel.
        Notification noti = new NotificationCompat.Builder(context,defaultChannelId)
                .setSmallIcon(UtilityApp.getIdDrawable(context, "ic_launcher")).setWhen(System.currentTimeMillis())
                .setContentTitle("Marquee or Title")
                .setContentText("Message, this has only a small icon.").setContentIntent(contentIntent)
                .setAutoCancel(true).setChannelId(lowChannelId).build();

        notificationManager.notify(NotID, noti);
        NotID++;
    }

}
