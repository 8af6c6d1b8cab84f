package com.blankj.utilcode.util;

import android.app.Application;

/**
 * Stand-in for AndroidUtilCode (Blankj) Utils, under the obfuscated name the app calls; no
 * registry serves that name. a() is the running Application, found through the framework.
 */
public final class b {

    private static Application app;

    public static Application a() {
        Application current;
        try {
            current = (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException("no application", e);
        }
        if (app != current) {
            app = current;
            a_2.track(app);
        }
        return app;
    }
}
