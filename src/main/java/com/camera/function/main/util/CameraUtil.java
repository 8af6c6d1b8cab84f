/*
 * True while any of CameraApplication's static recording, video-saving or burst-shooting flags is
 * set; the application argument itself is never read.
 */
package com.camera.function.main.util;

import com.camera.function.main.ui.CameraApplication;

/** Whether the camera is in the middle of a shot or a recording. */
public class CameraUtil {
    public static boolean isCameraBusy(CameraApplication application) {
        return CameraApplication.isRecording || CameraApplication.isSavingVideo || CameraApplication.isBurstShooting;
    }
}
