/*
 * Deletes folder trees depth first and copies asset trees to disk recursively. An asset path that
 * lists children becomes a folder and is descended into; any other path is streamed out as a file.
 */
package com.camera.function.main.effect.storage;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** The effect folders on disk: deleting one, and copying the local effects out of the assets. */
public class FilterFileManager {
    /** Deletes the file or folder with all it holds. */
    public static void deleteDir(String path) {
        File file = new File(path);
        // listFiles gives null for a plain file or a missing path, so those are simply deleted;
        // children go first, so a folder is already empty when it is deleted.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteDir(child.getAbsolutePath());
            }
        }
        file.delete();
    }

    /** Copies the assets' effect/ folders (EffectItems.localEffects) into EffectStorage.getFilterDir(). */
    public static void copyDefaultEffects(Context context) {
        try {
            // An IOException ends the copy quietly, leaving whatever was already copied on disk.
            copyAssetDir(context.getAssets(), "effect", new File(EffectStorage.getFilterDir()));
        } catch (IOException ignored) {
        }
    }

    /** Copies an assets folder (or file) to target. */
    public static void copyAssetDir(AssetManager assets, String path, File target) throws IOException {
        String[] children = assets.list(path);
        if (children != null && children.length > 0) {
            // Made before recursing, so each child file's parent folder already exists.
            target.mkdirs();
            for (String child : children) {
                copyAssetDir(assets, path + "/" + child, new File(target, child));
            }
            return;
        }
        InputStream in = assets.open(path);
        OutputStream out = new FileOutputStream(target);
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
            out.close();
        }
    }
}
