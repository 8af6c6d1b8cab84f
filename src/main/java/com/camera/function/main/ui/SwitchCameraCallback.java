/*
 * When run, posts an intent with action "show_camera_preview" through the context's
 * LocalBroadcastManager, so only receivers registered in this process hear it; it sends the same
 * intent whatever cameraIndex holds.
 */
package com.camera.function.main.ui;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

/** Names the camera to switch to (0 rear, 1 front); run once the renderer has switched. */
public class SwitchCameraCallback implements Runnable {
    private final Context activity;
    public final int cameraIndex;

    public SwitchCameraCallback(Context activity, int cameraIndex) {
        this.activity = activity;
        this.cameraIndex = cameraIndex;
    }

    @Override
    public void run() {
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("show_camera_preview"));
    }
}
