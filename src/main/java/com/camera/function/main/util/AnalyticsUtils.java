/*
 * Forwards the event name and its value unchanged to MobclickAgent.onEvent with the caller's
 * context.
 */
package com.camera.function.main.util;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/** Sends an analytics event with a value. */
public class AnalyticsUtils {
    public static void onEvent(Context context, String event, String value) {
        MobclickAgent.onEvent(context, event, value);
    }
}
