/*
 * Floating shutter callback: each click goes straight to the activity's startCapture, with no
 * guard or state check of its own.
 */
package com.camera.function.main.ui;

final class CameraMainActivity$131 implements FloatingCameraButton.OnFloatingClickListener
{
    final CameraMainActivity activity;

    CameraMainActivity$131(final CameraMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFloatingClick() {
        this.activity.startCapture();
    }
}
