/*
 * Fires the alarm that AlarmNoti.setAlarmNotification schedules and checks the single notification
 * that results. It must carry the stored TITLE and CONTENT, use NotificationHelper.highChannelId,
 * and open SplashActivity when tapped.
 */
package com.sytenia.s21.ultra.camera.s21camera.notification;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import com.camera.function.main.ui.SplashActivity;
import com.sytenia.s21.ultra.camera.s21camera.utility.SharedPreferencesApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AlarmReceiverTest {

    @Test
    public void theDailyAlarmPostsTheStoredNotificationWhoseTapOpensTheLauncher() throws Exception {
        // The Application context is used throughout, as the alarm and its receiver need no
        // activity.
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferencesApp.setString(app, "TITLE", "Good evening");
        SharedPreferencesApp.setString(app, "CONTENT", "New filters");
        AlarmNoti.setAlarmNotification(app);

        // Sending the scheduled PendingIntent delivers its broadcast as the system would at
        // trigger time. Idling then lets the receiver run on the main looper.
        shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm().operation.send();
        shadowOf(Looper.getMainLooper()).idle();

        List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        // Exactly one notification, so the receiver must not post twice for one alarm.
        assertEquals(1, posted.size());
        Notification notification = posted.get(0);
        assertEquals("Good evening", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("New filters", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(NotificationHelper.highChannelId, notification.getChannelId());
        // The tap intent saved in the PendingIntent must name SplashActivity.
        assertEquals(SplashActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
