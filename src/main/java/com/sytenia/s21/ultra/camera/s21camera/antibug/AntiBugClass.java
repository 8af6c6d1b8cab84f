/*
 * Installs a process-wide uncaught-exception handler that packs the stack trace, the crashing
 * thread's name and the config into an intent. The handler starts AntiBugActivity in a fresh task
 * and then kills the process. The static getters read those extras back by the same private keys,
 * so writer and reader must share one set of key strings. restartApplication and closeApplication
 * are the two exits a crash screen can take: start the configured activity in a new task, or just
 * end.
 */
package com.sytenia.s21.ultra.camera.s21camera.antibug;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.sytenia.s21.ultra.camera.s21camera.antibug.activity.AntiBugActivity;
import com.sytenia.s21.ultra.camera.s21camera.antibug.config.AntiBugConfig;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Crash handling: an uncaught exception opens AntiBugActivity with its stack trace and the config,
 * from which the user restarts or closes the app.
 */
public class AntiBugClass {
    private static final String EXTRA_STACK_TRACE = "antibug.EXTRA_STACK_TRACE";
    private static final String EXTRA_THREAD_NAME = "antibug.EXTRA_ACTIVITY_LOG";
    private static final String EXTRA_CONFIG = "antibug.EXTRA_CONFIG";

    public static void install(final Context context, final AntiBugConfig config) {
        // The application context outlives any activity, so the handler can still start an
        // activity after the crashing screen is gone.
        final Context app = context.getApplicationContext();
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        // Installing twice has no effect, because the private marker type identifies a handler
        // this class has already set.
        if (previous instanceof CrashHandler) {
            return;
        }
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {
                StringWriter trace = new StringWriter();
                throwable.printStackTrace(new PrintWriter(trace));
                // NEW_TASK is needed to start an activity from a non-activity context, and
                // CLEAR_TASK drops the old activities so the crash screen stands alone.
                Intent intent = new Intent(app, AntiBugActivity.class)
                        .putExtra(EXTRA_STACK_TRACE, trace.toString())
                        .putExtra(EXTRA_THREAD_NAME, thread.getName())
                        .putExtra(EXTRA_CONFIG, config)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                app.startActivity(intent);
                // The crashed process cannot open the screen itself: the system starts it anew.
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        });
    }

    private abstract static class CrashHandler implements Thread.UncaughtExceptionHandler {
    }

    public static String getStackTraceFromIntent(Intent intent) {
        return intent.getStringExtra(EXTRA_STACK_TRACE);
    }

    public static String getThreadNameFromIntent(Intent intent) {
        return intent.getStringExtra(EXTRA_THREAD_NAME);
    }

    public static AntiBugConfig getConfigFromIntent(Intent intent) {
        // The cast relies on the Serializable that the handler put in; an intent without that
        // extra yields null.
        return (AntiBugConfig) intent.getSerializableExtra(EXTRA_CONFIG);
    }

    /**
     * Joins device maker and model, Android release, thread name and stack trace into one text,
     * with a blank line before the trace; a missing extra prints as null.
     */
    public static String getAllErrorDetailsFromIntent(Context context, Intent intent) {
        return "Device: " + Build.MANUFACTURER + " " + Build.MODEL + "\nAndroid: " + Build.VERSION.RELEASE
                + "\nThread: " + getThreadNameFromIntent(intent) + "\n\n" + getStackTraceFromIntent(intent);
    }

    public static void restartApplication(Activity activity, AntiBugConfig config) {
        // The restart activity is started before the process is killed, so the system brings it up
        // in a new process.
        Intent intent = new Intent(activity, config.getRestartActivityClass())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        closeApplication(activity, config);
    }

    public static void closeApplication(Activity activity, AntiBugConfig config) {
        activity.finish();
        // finish alone would leave the process alive; killing it ends every thread at once.
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
