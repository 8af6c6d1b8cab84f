package com.camera.function.main.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class CameraMainActivity$144 extends AnimatorListenerAdapter {
    final CameraMainActivity this$0;

    public CameraMainActivity$144(CameraMainActivity cameraMainActivity) {
        this.this$0 = cameraMainActivity;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        if (this.this$0.bottomPanel != null) {
            // INVISIBLE rather than GONE, so the hidden bottom panel still takes up its layout
            // space after the animation ends.
            this.this$0.bottomPanel.setVisibility(4);
        }
    }
}
