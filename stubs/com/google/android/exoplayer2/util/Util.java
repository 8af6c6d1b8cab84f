package com.google.android.exoplayer2.util;

import android.content.Context;
import android.os.Build;

/**
 * Stand-in for ExoPlayer 2.x's Util: the user agent "appName/versionName (Linux;Android x)".
 */
public final class Util {
    private Util() {
    }

    public static String getUserAgent(Context context, String applicationName) {
        String versionName;
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            versionName = "?";
        }
        // ExoPlayer appends its own version after the bracket, but this stub does not.
        return applicationName + "/" + versionName + " (Linux;Android " + Build.VERSION.RELEASE + ")";
    }
}
