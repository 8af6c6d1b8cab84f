package com.camera.function.main.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class CameraMainActivity$146 extends AnimatorListenerAdapter {
    final CameraMainActivity this$0;

    public CameraMainActivity$146(CameraMainActivity cameraMainActivity) {
        this.this$0 = cameraMainActivity;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        // After the animation the bottom panel becomes INVISIBLE and keeps its space, errorRow is
        // shown and the HDR loading animation starts. Each view is skipped if it is null.
        if (this.this$0.bottomPanel != null) {
            this.this$0.bottomPanel.setVisibility(4);
        }
        if (this.this$0.errorRow != null) {
            this.this$0.errorRow.setVisibility(0);
        }
        if (this.this$0.hdrLoadingView != null) {
            this.this$0.hdrLoadingView.start();
        }
    }
}
