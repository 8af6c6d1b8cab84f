package com.umeng.analytics;

import android.content.Context;

/**
 * Stand-in for Umeng analytics (not served by any registry here). Analytics reporting is a
 * remote service that is not rebuilt: the calls are accepted and nothing is sent.
 */
public class MobclickAgent {
    public static void onEvent(Context context, String eventId) {
    }

    public static void onEvent(Context context, String eventId, String label) {
    }

    public static void onPageStart(String page) {
    }

    public static void onPageEnd(String page) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
