/*
 * Publishes the running Application as a static instance so code without a Context can reach one.
 * onCreate also records total device memory once. The class holds the camera screen's state as
 * static flags that any code may read and write without synchronization. instance must be set by
 * onCreate before getAppContext or getTotalMemoryMb is used.
 */
package com.camera.function.main.ui;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

/**
 * The app's Application: the app context for code without one, the device memory, and the
 * camera screen's shared flags.
 */
public class CameraApplication extends Application {
    /**
     * Null until onCreate runs; getAppContext returns null before then.
     */
    public static CameraApplication instance;

    /** Keys of the repeat-tap check for the buttons that share it. */
    public static final String cameraButtonTag = "camera_button";
    public static final String filterItemTag = "camera_filter_item";
    public static final String frontFlashButtonTag = "camera_front_flash";

    public static boolean isRecording;
    public static boolean isSavingVideo;
    public static boolean isBurstShooting;
    public static boolean isCaptureEnabled;
    public static boolean pendingShutterRelease;
    public static boolean isVideoMode;
    public static boolean extraModeActive;
    public static boolean squareSupported = true;
    public static boolean frontFlashOn;
    public static boolean screenFlashEnabled;
    public static boolean fullScreenEffect;
    public static boolean hasSceneEffect;
    public static boolean stickerApplied;
    public static boolean stickerReset;
    public static boolean thumbnailReady;
    public static boolean timerDisabled;
    public static boolean skipPreviewReset;
    public static boolean cameraResetPending;
    public static boolean previewResetPending;
    public static boolean faceNotRequired;
    public static boolean isLocked;
    public static boolean isShortcut;
    public static boolean isFromScan;
    public static boolean barcodeEnabled;
    public static boolean barcodePending;
    public static boolean qrCodeEnabled;
    /**
     * Computed once in onCreate; later changes are not reflected.
     */
    public static long totalRamMb;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        totalRamMb = getTotalMemoryMb();
    }

    public static Context getAppContext() {
        return instance;
    }

    /** The device's total memory in MB. */
    public static long getTotalMemoryMb() {
        // Depends on instance, so calling this before onCreate fails with a NullPointerException.
        ActivityManager manager = (ActivityManager) instance.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        manager.getMemoryInfo(info);
        // Bytes to MB with integer division, which drops the fraction. 6,000,000,000 bytes gives
        // 5722.
        return info.totalMem / (1024L * 1024L);
    }
}
