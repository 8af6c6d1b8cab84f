/*
 * Schedules a repeating wakeup alarm that broadcasts to AlarmReceiver once a day at the
 * HOUR:MINUTE stored in preferences, 20:00 by default. The PendingIntent always uses request code
 * 100 and the same intent, so calling this again replaces the earlier alarm instead of adding
 * another.
 */
package com.sytenia.s21.ultra.camera.s21camera.notification;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.sytenia.s21.ultra.camera.s21camera.utility.ConstantsS21;
import com.sytenia.s21.ultra.camera.s21camera.utility.SharedPreferencesApp;

import java.util.Calendar;

public class AlarmNoti {

    @SuppressLint("NewApi")
    public static void setAlarmNotification(Context context) {

        try {


            // The values are parsed with Integer.parseInt; non-numeric text throws
            // NumberFormatException, the catch below handles it, and no alarm is set.
            final String HOUR = SharedPreferencesApp.getString(context, "HOUR", "20");
            final String MINUTE = SharedPreferencesApp.getString(context, "MINUTE", "00");

            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

            Intent intent = new Intent(context, AlarmReceiver.class);

            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 100, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            // Builds today at the stored hour and minute; seconds and milliseconds keep their
            // current values.
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(HOUR));
            calendar.set(Calendar.MINUTE, Integer.parseInt(MINUTE));

            // Below KitKat nothing is scheduled at all.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // A time that has already passed moves to tomorrow, for example 21:15 now with
                // HOUR 20 gives tomorrow 20:00; otherwise the alarm would fire at once.
                if (System.currentTimeMillis() > calendar.getTimeInMillis()) {
                    calendar.setTimeInMillis(calendar.getTimeInMillis() + AlarmManager.INTERVAL_DAY);
                    Log.e(ConstantsS21.TAG, "Calender: TimeInMillis NextDay: " + calendar.getTimeInMillis());
                    alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);

                    Log.e(ConstantsS21.TAG, "Start Alarm Next Day" + "at: " + HOUR + ":" + MINUTE);
                } else {
                    alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
                    Log.e(ConstantsS21.TAG, "Start Alarm " + "at: " + HOUR + ":" + MINUTE);

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("Alarm_Notifi: Exception : " + e.getMessage());
        }
    }
}
