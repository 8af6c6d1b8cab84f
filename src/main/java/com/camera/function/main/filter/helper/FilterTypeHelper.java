/*
 * Derives a readable name from an enum constant, uses that name to look for a downloaded picture
 * in the filter store folder, and passes filter creation on to FilterFactory.
 */
package com.camera.function.main.filter.helper;

import android.content.Context;

import com.camera.function.main.filter.basic.NormalFilter;
import com.edit.imageeditlibrary.editimage.FilterShop.FilterShopActivity;

import java.io.File;
import java.util.Locale;

/** The filter strip's view of a filter type: its shown name, whether it came from the store, its filter. */
public class FilterTypeHelper {
    /** The constant's name in words: OSLO is "Oslo", VIGNETTE_FILTER "Vignette Filter". */
    public static String getName(FilterType type) {
        StringBuilder name = new StringBuilder();
        // Locale.US keeps the lowercasing independent of the device language; the first letter of
        // each word stays as the constant has it.
        for (String word : type.name().split("_")) {
            if (name.length() > 0) {
                name.append(' ');
            }
            name.append(word.charAt(0)).append(word.substring(1).toLowerCase(Locale.US));
        }
        return name.toString();
    }

    /** A filter is downloaded when the filter store has saved it as &lt;name&gt;.png. */
    public static boolean isDownloaded(FilterType type) {
        // The file name comes from getName, so a changed name changes which file is looked for.
        return new File(FilterShopActivity.getFilterStoreDir(appContext()), getName(type) + ".png").exists();
    }

    public static NormalFilter create(FilterType type) {
        return FilterFactory.create(type);
    }

    // The callers pass no context: the running application is taken from the process.
    private static Context appContext() {
        try {
            // The ActivityThread.currentApplication method is reached by reflection; any failure
            // is rethrown unchecked, so callers get an IllegalStateException rather than null.
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
