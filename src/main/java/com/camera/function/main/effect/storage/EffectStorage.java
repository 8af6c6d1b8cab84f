/*
 * Resolves every effect folder as an absolute path under the application's files dir. The sticker,
 * directory and download getters all return the collage folder, so they all name one place on
 * disk. The static fields are computed when the class is first loaded, so the running application
 * must already exist at that point.
 */
package com.camera.function.main.effect.storage;

import android.content.Context;

import java.io.File;

/**
 * The effect folders under the app's files dir: filters copied from the assets, and the effects
 * the user downloads. The camera applies a downloaded effect from the collage folder, and its
 * "downloaded" tab and the sticker manager list that same folder under the names below.
 */
public class EffectStorage {
    public static final String filterDirPath = getFilterDir();
    public static final String collageDirPath = getCollageDir();
    public static final String stickerDirPath = getStickerDirPath();

    public static String getFilterDir() {
        return path("filter");
    }

    public static String getCollageDir() {
        return path("collage");
    }

    public static String getStickerDirPath() {
        return getCollageDir();
    }

    public static String getDirectoryPath() {
        return getStickerDirPath();
    }

    public static String getDirectory() {
        return getStickerDirPath();
    }

    public static String getDownloadDir() {
        return getStickerDirPath();
    }

    private static String path(String name) {
        // Only builds the path; no folder is created here.
        return new File(appContext().getFilesDir(), name).getAbsolutePath();
    }

    // The callers pass no context: the running application is taken from the process.
    private static Context appContext() {
        try {
            // currentApplication is reached by reflection, and any failure of the lookup surfaces
            // as IllegalStateException.
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
