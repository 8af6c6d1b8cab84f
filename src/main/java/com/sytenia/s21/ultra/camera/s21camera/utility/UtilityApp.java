/*
 * Static helpers for code that knows resources only by name, plus checks for installed packages
 * and network, a store link and the launcher activity lookup. The by-name lookups use
 * Resources.getIdentifier in the app's own package, which returns 0 for an unknown name. The view
 * helpers build on those lookups.
 */
package com.sytenia.s21.ultra.camera.s21camera.utility;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;

/**
 * Looks up resources and views by name, and the small system calls of the start-up layer.
 */
public class UtilityApp {
    /**
     * Lookup by name is slower than using R constants, and 0 means there is no such resource, so
     * callers must test for it.
     */
    public static int getIdView(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    public static int getIdLayout(Context context, String name) {
        return context.getResources().getIdentifier(name, "layout", context.getPackageName());
    }

    public static int getIdDrawable(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    /**
     * getPackageInfo throws NameNotFoundException for an absent package, which is turned into
     * false.
     */
    public static boolean isInstalled(String packageName, Context context) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and no active network both read as not connected.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void gotoMarket(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // When no app handles market links, the same intent is pointed at the store's web page
        // instead, which a browser can open.
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
        }
        // NEW_TASK lets this start an activity from a plain Context such as the application.
        context.startActivity(intent);
    }

    public static void setGone(Activity activity, String viewName) {
        setVisibility(activity, viewName, View.GONE);
    }

    public static void setVisible(Activity activity, String viewName) {
        setVisibility(activity, viewName, View.VISIBLE);
    }

    private static void setVisibility(Activity activity, String viewName, int visibility) {
        // An unknown name gives id 0; the null test makes the call do nothing when no view is
        // found.
        View view = activity.findViewById(getIdView(activity, viewName));
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    public static Class getLauncherActivity(Context context) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        try {
            // A package with no launcher entry gives a null intent, and the NullPointerException
            // that follows, like a class that cannot load, ends in null.
            return Class.forName(launch.getComponent().getClassName());
        } catch (Exception e) {
            return null;
        }
    }
}
