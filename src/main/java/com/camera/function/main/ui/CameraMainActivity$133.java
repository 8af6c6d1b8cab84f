/*
 * Makes the shutter, thumbnail and switch-camera buttons and the indicator layout visible again,
 * skipping any of the three buttons that is null.
 */
package com.camera.function.main.ui;

import android.view.View;

import com.sytenia.s21.ultra.camera.s21camera.R;

final class CameraMainActivity$133 implements Runnable
{
    final CameraMainActivity activity;

    CameraMainActivity$133(final CameraMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (this.activity.shutterButton != null) {
            this.activity.shutterButton.setVisibility(View.VISIBLE);
        }
        if (this.activity.thumbnailView != null) {
            this.activity.thumbnailView.setVisibility(View.VISIBLE);
        }
        if (this.activity.thumbnailView != null) {
            this.activity.thumbnailView.setVisibility(View.VISIBLE);
        }
        if (this.activity.switchCameraButton != null) {
            this.activity.switchCameraButton.setVisibility(View.VISIBLE);
        }
        // There is no null check here, so the activity's layout must contain indicator_layout
        // whenever this runs.
        this.activity.findViewById(R.id.indicator_layout).setVisibility(View.VISIBLE);
    }
}
