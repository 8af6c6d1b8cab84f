/*
 * Holds the mode strip's selected index and the switch flags as static fields, so every caller
 * sees one shared state. IndicatorView.select sets the index and the per-switch flags before it
 * notifies its listener, and the screen reads and clears them afterwards.
 */
package com.camera.function.main.indicator;

/**
 * The state of the mode strip shared by the camera screen: the selected mode (0 photo, 1 video,
 * 2 the third page) and the flags of a mode switch in progress.
 */
public class IndicatorState {
    /**
     * Package-private, so code outside this package reads it through getCurrentIndex. It starts at
     * 0.
     */
    static int currentIndex;
    /** The last switch was a quick one (no animation): the indicator listener applies it at once. */
    public static boolean instantSwitch;
    /** An animated switch waits for the strip to settle before the screen refreshes. */
    public static boolean shouldRefresh;
    public static boolean refreshPending;
    /** A switch is under way; cleared by the screen once it has applied it. */
    public static boolean switching;
    public static boolean switchReady;
    public static boolean ratioChanged;
    public static boolean slideEnabled;
    public static boolean isClose;
    public static boolean isExpanded;
    public static long lastSwitchTime;

    public static int getCurrentIndex() {
        return currentIndex;
    }
}
