/*
 * Thin static wrappers over the app's default SharedPreferences file, with one getter and setter
 * pair per type. Every call reaches the same shared file, so a value written under a key is seen
 * by every reader of that key.
 */
package com.sytenia.s21.ultra.camera.s21camera.utility;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The start-up layer's values, kept in the default SharedPreferences.
 */
public class SharedPreferencesApp {
    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Reading a key that was stored under another type throws ClassCastException, so each key must
     * keep one type.
     */
    public static int getInt(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }

    /**
     * apply updates memory at once and writes to disk in the background, so a get right after sees
     * the new value, while a crash at that moment can lose it.
     */
    public static void setInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static void setString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static boolean getBool(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static void setBool(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }
}
