package com.blankj.utilcode.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.LinkedList;

/**
 * Stand-in for AndroidUtilCode (Blankj) ActivityUtils, under the obfuscated name the app calls:
 * a() is the activity on top, b() finishes every activity. Activities are followed from the
 * first use of the utilities on.
 */
public final class a_2 {

    private static final LinkedList<Activity> activities = new LinkedList<>();
    private static Application tracking;

    static void track(Application app) {
        if (tracking == app) {
            return;
        }
        tracking = app;
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity activity, Bundle state) {
                toTop(activity);
            }

            public void onActivityStarted(Activity activity) {
            }

            public void onActivityResumed(Activity activity) {
                toTop(activity);
            }

            public void onActivityPaused(Activity activity) {
            }

            public void onActivityStopped(Activity activity) {
            }

            public void onActivitySaveInstanceState(Activity activity, Bundle state) {
            }

            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }
        });
    }

    static void toTop(Activity activity) {
        activities.remove(activity);
        activities.addLast(activity);
    }

    /** The activity on top, or null when none is alive. */
    public static Activity a() {
        b.a();
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i);
            if (!activity.isFinishing()) {
                return activity;
            }
        }
        return null;
    }

    /** Finishes every activity, the top one first. */
    public static void b() {
        b.a();
        for (int i = activities.size() - 1; i >= 0; i--) {
            activities.get(i).finish();
        }
    }
}
