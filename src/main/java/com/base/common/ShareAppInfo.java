/*
 * Plain holder that DeviceUtils.queryShareApps fills and ShareActivity reads to build its rows.
 */
package com.base.common;

import android.graphics.drawable.Drawable;

/**
 * An app that accepts a shared image: the activity to send to, with its label and icon.
 */
public class ShareAppInfo {
    public String packageName;
    public String activityName;
    public CharSequence label;
    public Drawable icon;
}
