/*
 * getImageDir names the same public DCIM/Camera folder as ActivityHelper.getSavePath without
 * creating it; isStorageUnavailable checks the shared external storage's state and free space and
 * never reads its context.
 */
package com.camera.function.main.util;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;

/** The camera folder the app saves photos and videos in, and whether storage can take more. */
public class StorageUtils {
    /**
     * 50 MB, that is 52,428,800 bytes.
     */
    private static final long MIN_FREE_BYTES = 50L * 1024L * 1024L;

    public static String getImageDir() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera").getAbsolutePath();
    }

    /** True when external storage is not mounted or has less than 50 MB free. */
    public static boolean isStorageUnavailable(Context context) {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return true;
        }
        // StatFs reads the volume's free space as it is now: 49 MB available returns true, 60 MB
        // returns false.
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        return stat.getAvailableBytes() < MIN_FREE_BYTES;
    }
}
