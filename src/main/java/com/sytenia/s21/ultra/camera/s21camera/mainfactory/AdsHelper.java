/*
 * Static entry points that keep the caller's flow going without showing anything: each method does
 * only its after-ad step, or nothing. An interstitial followed by navigation starts the intent at
 * once. The exit path shows the named back view and closes the activity after a delay. Banner and
 * native calls leave their containers untouched.
 */
package com.sytenia.s21.ultra.camera.s21camera.mainfactory;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.ViewGroup;

import com.sytenia.s21.ultra.camera.s21camera.utility.UtilityApp;

/**
 * The AdMob side of S21Handler. Ads are not rebuilt here: every call behaves as an ad that did not
 * load, and goes on with what the caller does after the ad (next screen, hidden view, finish).
 */
public class AdsHelper
{
    /**
     * Hides the view found by resource name; a name with no matching view is ignored.
     */
    public static void showFullAndHide(Activity activity, String adUnitKey, String viewNameToHide)
    {
        UtilityApp.setGone(activity, viewNameToHide);
    }

    public static void showFullAds(Activity activity, String adUnitKey)
    {
    }

    /**
     * Only the value 1 finishes the current activity after starting the next one; any other value
     * keeps it on the back stack.
     */
    public static void showFullAndNext(Activity activity, String adUnitKey, Intent intent, int isFinish)
    {
        activity.startActivity(intent);
        if (isFinish == 1)
        {
            activity.finish();
        }
    }

    public static void showExitAds(final Activity activity, String adUnitKey, String viewBackName)
    {
        UtilityApp.setVisible(activity, viewBackName);
        // The Handler binds to the calling thread's looper, so this must run on a thread that has
        // one, such as the UI thread; the activity closes 2500 ms later and is held by the
        // runnable until then.
        new Handler().postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                activity.finish();
            }
        }, 2500);
    }

    public static void showBanner(Activity activity, String adUnitKey, String viewName)
    {
    }

    public static void showBanner(Activity activity, String adUnitKey, ViewGroup viewGroup)
    {
    }

    public static void showNative(Activity activity, String adUnitKey, ViewGroup viewGroup)
    {
    }

    public static void showNative(Activity activity, String adUnitKey, String viewName)
    {
    }

    public static void showNativeExit(Activity activity, String adUnitKey, ViewGroup viewGroup)
    {
    }
}
