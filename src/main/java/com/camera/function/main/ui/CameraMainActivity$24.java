/*
 * Shows a mode label and then fades it out. The label reads camera_selfie for the front camera and
 * camera_auto otherwise, fades out over one second, and is then removed from layout.
 */
package com.camera.function.main.ui;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.TextView;

import com.sytenia.s21.ultra.camera.s21camera.R;

final class CameraMainActivity$24 implements Runnable {
    final CameraMainActivity activity;
    final TextView label;

    CameraMainActivity$24(CameraMainActivity cameraMainActivity, TextView textView) {
        this.activity = cameraMainActivity;
        this.label = textView;
    }

    @Override
    public final void run() {
        // Without a glRender the text is left as it was, but the label is still shown and faded.
        if (this.activity.glRender != null) {
            if (this.activity.glRender.isFrontCamera) {
                this.label.setText(this.activity.getResources().getString(R.string.camera_selfie));
            } else {
                this.label.setText(this.activity.getResources().getString(R.string.camera_auto));
            }
        }
        this.label.setVisibility(View.VISIBLE);
        // The fade always starts from alpha 1, so a label left at alpha 0 by an earlier run
        // becomes visible again.
        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(this.label, "alpha", 1.0f, 0.0f);
        fadeOut.setDuration(1000L);
        fadeOut.addListener(new Animator.AnimatorListener() {
            @Override
            public final void onAnimationStart(Animator animator) {
            }

            @Override
            public final void onAnimationCancel(Animator animator) {
            }

            @Override
            public final void onAnimationRepeat(Animator animator) {
            }

            @Override
            public final void onAnimationEnd(Animator animator) {
                // GONE after the fade frees the label's layout space. onAnimationEnd also fires
                // after a cancel, so a cancelled fade hides the label too.
                CameraMainActivity$24.this.label.setVisibility(View.GONE);
            }
        });
        fadeOut.start();
    }
}
