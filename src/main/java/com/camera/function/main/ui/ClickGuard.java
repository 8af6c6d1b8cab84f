/*
 * One static flag, so every part of the app reads and clears the same value.
 */
package com.camera.function.main.ui;

/** Set while a shot is being handled; the screen's handler clears it (message 0). */
public class ClickGuard {
    public static boolean busy;
}
