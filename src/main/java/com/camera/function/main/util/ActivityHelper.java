package com.camera.function.main.util;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.SystemClock;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Per-activity helper of the camera screens: the photo save folder, the newest picture in a
 * folder, and the guard that ignores a repeated tap on the same control.
 */
public class ActivityHelper {
    private static final long MIN_CLICK_INTERVAL = 500;
    private static final Map<Object, Long> lastClicks = new HashMap<Object, Long>();

    public AsyncTask pendingTask;

    public ActivityHelper(Activity activity) {
    }

    public String getSavePath() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera").getAbsolutePath();
    }

    public static File getSaveFolder(String path) {
        return new File(path);
    }

    /** The most recently modified file in the folder, or null when it holds none. */
    public File getLatestImage(String dir) {
        File[] files = new File(dir).listFiles();
        File latest = null;
        if (files != null) {
            for (File file : files) {
                if (file.isFile() && (latest == null || file.lastModified() > latest.lastModified())) {
                    latest = file;
                }
            }
        }
        return latest;
    }

    public static boolean isActivityBusy(Object key) {
        return isRepeatedClick(key);
    }

    public static boolean isActionBlocked(Object key) {
        return isRepeatedClick(key);
    }

    public static boolean isBusy(Object key) {
        return isRepeatedClick(key);
    }

    // True when the same key was tapped less than MIN_CLICK_INTERVAL ago.
    private static synchronized boolean isRepeatedClick(Object key) {
        long now = SystemClock.elapsedRealtime();
        Long last = lastClicks.put(key, now);
        return last != null && now - last < MIN_CLICK_INTERVAL;
    }
}
