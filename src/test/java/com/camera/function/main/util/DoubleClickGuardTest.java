/*
 * Checks that DoubleClickGuard.isFastClick keeps a separate time per key: a first call returns
 * false, an immediate repeat returns true, a different key is unaffected, and after 600 ms the
 * same key is accepted again.
 */
package com.camera.function.main.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DoubleClickGuardTest {
    @Test
    public void secondTapWithinWindowIsRefused() {
        assertFalse(DoubleClickGuard.isFastClick("shutter"));
        assertTrue(DoubleClickGuard.isFastClick("shutter"));
        // another button is not held back by the first
        assertFalse(DoubleClickGuard.isFastClick("switch_camera"));
        // Moves the clock 600 ms past uptime, which is outside the guard's window, so the next
        // shutter call counts as a fresh click.
        SystemClock.setCurrentTimeMillis(SystemClock.uptimeMillis() + 600);
        assertFalse(DoubleClickGuard.isFastClick("shutter"));
    }
}
