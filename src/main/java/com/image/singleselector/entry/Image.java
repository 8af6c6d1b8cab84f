/*
 * A plain value holder whose public fields the viewer, the favourite store and the database read
 * and write directly; the empty constructor leaves every field at its default.
 */
package com.image.singleselector.entry;

import java.util.Comparator;

/**
 * One photo or video of the device: its path, the time it was added, its name and, for a video,
 * its duration. An Image is also the comparator that puts the newest first.
 */
public class Image implements Comparator<Image> {
    public String path;
    public long time;
    public String name;
    public long duration;

    public Image() {
    }

    public Image(String path, long time, String name, long duration) {
        this.path = path;
        this.time = time;
        this.name = name;
        this.duration = duration;
    }

    @Override
    public int compare(Image first, Image second) {
        // The arguments are swapped to sort descending: for times 5 and 9, compare(entry at 5,
        // entry at 9) is Long.compare(9, 5) = 1, so the entry at 9 comes first.
        return Long.compare(second.time, first.time);
    }
}
