/*
 * Ends a shutter flash animation by hiding the overlay, then showing the error row and starting
 * the HDR loading view. Each view is null-checked on its own, so a missing view skips only its own
 * step.
 */
package com.camera.function.main.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class CameraMainActivity$146 extends AnimatorListenerAdapter {
    final CameraMainActivity activity;

    public CameraMainActivity$146(CameraMainActivity cameraMainActivity) {
        this.activity = cameraMainActivity;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        if (this.activity.shutterFlashOverlay != null) {
            this.activity.shutterFlashOverlay.setVisibility(View.INVISIBLE);
        }
        if (this.activity.errorRow != null) {
            this.activity.errorRow.setVisibility(View.VISIBLE);
        }
        if (this.activity.hdrLoadingView != null) {
            this.activity.hdrLoadingView.start();
        }
    }
}
