/*
 * Checks the config download. A full SDK start against the local ConfigServer stores the served
 * values in the shared preferences and schedules a daily alarm for AlarmReceiver. A truncated
 * body, or a server that no longer answers, leaves the preferences unchanged and schedules
 * nothing. setUp starts the server, makes AsyncTasks run inline and builds an activity. Each test
 * then idles the main looper so that results posted back are delivered before anything is
 * asserted.
 */
package com.sytenia.s21.ultra.camera.s21camera.datahandler;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.sytenia.s21.ultra.camera.s21camera.mainfactory.S21Handler;
import com.sytenia.s21.ultra.camera.s21camera.notification.AlarmReceiver;
import com.sytenia.s21.ultra.camera.s21camera.utility.SharedPreferencesApp;

import configserver.ConfigServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class AppConfigHandlerTest {
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        ConfigServer.start();
        // With this executor, an AsyncTask's background work runs synchronously inside execute()
        // on the calling thread, so the HTTP fetch has finished when execute() returns. tearDown
        // passes null to drop the override for later test classes.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        ShadowPausedAsyncTask.overrideExecutor(null);
    }

    @Test
    public void startFetchesTheConfigServerStoresItAndSetsTheDailyAlarm() {
        S21Handler.initSDK(activity);
        // Runs whatever was posted to the main looper, such as onPostExecute, so the preferences
        // and the alarm are in place before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        // The expected strings and numbers must match the config that ConfigServer serves.
        assertEquals("S21 Camera", SharedPreferencesApp.getString(activity, "APP_NAME", null));
        assertEquals(5, SharedPreferencesApp.getInt(activity, "NEXT_SHOW", 0));
        assertEquals("Take a picture with the new filters today.", SharedPreferencesApp.getString(activity, "CONTENT", null));
        assertEquals("full_camera_unit", SharedPreferencesApp.getString(activity, "FULL_CAMERA", null));
        assertEquals("More Camera", SharedPreferencesApp.getString(activity, "APPMORE_NAME", null));

        // The alarm is expected at 20:00, to repeat every INTERVAL_DAY and to carry a
        // PendingIntent aimed at AlarmReceiver.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE))
                .getNextScheduledAlarm();
        // Calendar.getInstance() uses the default time zone, so the 20:00 check is in local time,
        // not UTC.
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(20, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, at.get(Calendar.MINUTE));
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        assertEquals(AlarmReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void badJsonOrNoAnswerLeavesThePreferencesAsTheyWere() throws Exception {
        SharedPreferencesApp.setString(activity, "APP_NAME", "kept");
        // Port 0 lets the system pick a free port on the loopback address, and a backlog of 0
        // means the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            // The body stops inside a string value, so it can never parse as JSON. The
            // Content-Length is the true byte count, so the client reads the whole truncated body
            // rather than failing on a short read.
            byte[] body = "{\"AppConfig\": {\"APP_NAME\": \"cut".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // The context "/" matches every path, so the file name in the URL only has to be well
        // formed.
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/app_config.json";

        new AppConfigHandler(activity, url).execute();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("kept", SharedPreferencesApp.getString(activity, "APP_NAME", null));

        // Once the server is stopped, nothing listens on the port, which gives the no-answer case
        // with the same URL.
        server.stop(0);
        new AppConfigHandler(activity, url).execute();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("kept", SharedPreferencesApp.getString(activity, "APP_NAME", null));
        // Null means neither failed run scheduled any alarm.
        assertEquals(null, shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm());
    }
}
