/*
 * A static list shared app-wide with a linear search by path; callers add and remove Image objects
 * on the public list directly.
 */
package com.image.singleselector.util;

import com.image.singleselector.entry.Image;

import java.util.ArrayList;
import java.util.List;

/**
 * The favourite photos and videos in memory; the camera fills it from FavoriteDatabase at start.
 */
public class FavoriteStore {
    public static List<Image> favorites = new ArrayList<>();

    public static Image find(String path) {
        for (Image image : favorites) {
            // Entries with a null path are skipped and a null argument never matches, so
            // find(null) returns null; among duplicate entries, the first one wins.
            if (image.path != null && image.path.equals(path)) {
                return image;
            }
        }
        return null;
    }
}
