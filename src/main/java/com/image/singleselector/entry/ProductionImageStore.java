/*
 * Passes a path list between screens through a static field, since the viewer reads it in onCreate
 * rather than from an intent.
 */
package com.image.singleselector.entry;

import java.util.ArrayList;

/**
 * Holds the paths that ShowProductionImageActivity pages through; its opener sets them.
 */
public class ProductionImageStore {
    private static ArrayList<String> paths = new ArrayList<>();

    public static void setPaths(ArrayList<String> list) {
        // Copies the given list, so later changes by the caller do not reach the viewer.
        paths = new ArrayList<>(list);
    }

    public static ArrayList<String> getPaths() {
        return paths;
    }
}
