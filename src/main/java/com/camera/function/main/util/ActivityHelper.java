/*
 * Gives the camera screens the public DCIM/Camera folder as their save path and finds the newest
 * file in a folder by modification time; nothing here reads the activity passed to the
 * constructor.
 */
package com.camera.function.main.util;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Environment;

import java.io.File;

/**
 * Per-activity helper of the camera screens: the photo save folder and the newest picture in a
 * folder.
 */
public class ActivityHelper {

    public AsyncTask pendingTask;

    public ActivityHelper(Activity activity) {
    }

    public String getSavePath() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera").getAbsolutePath();
    }

    public static File getSaveFolder(String path) {
        // Wraps the path only; the folder is neither created nor checked.
        return new File(path);
    }

    /** The most recently modified file in the folder, or null when it holds none. */
    public File getLatestImage(String dir) {
        // listFiles gives null for a missing path or a non-folder, which falls through to the null
        // result; subfolders are skipped, and on equal times the first listed file wins because
        // the test is strictly greater.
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
}
