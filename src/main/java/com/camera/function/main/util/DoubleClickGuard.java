/*
 * Keeps one last-accepted time per key in a shared static map, guarded by the class lock, and
 * measures with the monotonic elapsedRealtime clock, so changes to the wall clock do not matter.
 */
package com.camera.function.main.util;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/** The repeat-tap check: a second tap under the same key within 500 ms is too quick. */
public class DoubleClickGuard {
    private static final long INTERVAL_MS = 500;
    private static final Map<Object, Long> lastTaps = new HashMap<>();

    /** True when the last tap under this key came less than 500 ms ago; otherwise records it. */
    public static synchronized boolean isFastClick(Object key) {
        long now = SystemClock.elapsedRealtime();
        Long last = lastTaps.get(key);
        // A rejected tap does not refresh the stored time, so taps at 0, 300 and 600 ms give
        // false, true, false.
        if (last != null && now - last < INTERVAL_MS) {
            return true;
        }
        lastTaps.put(key, now);
        return false;
    }

    /** A zoom ratio with one decimal ("2.5"). */
    public static String formatZoom(float ratio) {
        // Locale.US keeps a dot as the decimal separator; 2.46 gives "2.5".
        return String.format(Locale.US, "%.1f", ratio);
    }
}
