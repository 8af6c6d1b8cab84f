/*
 * Hides the shutter flash overlay when its animation ends. INVISIBLE keeps the overlay's layout
 * space, and a null overlay is skipped.
 */
package com.camera.function.main.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class CameraMainActivity$144 extends AnimatorListenerAdapter {
    final CameraMainActivity activity;

    public CameraMainActivity$144(CameraMainActivity cameraMainActivity) {
        this.activity = cameraMainActivity;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        if (this.activity.shutterFlashOverlay != null) {
            this.activity.shutterFlashOverlay.setVisibility(View.INVISIBLE);
        }
    }
}
