/*
 * timerTipVisible is static and shared by every instance; callback belongs to one instance.
 */
package com.camera.function.main.ui;

/** The camera screen's shared state: whether the timer tip shows, and the pending callback. */
public class CameraState {
    public static boolean timerTipVisible;
    public Runnable callback;
}
