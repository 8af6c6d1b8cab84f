/*
 * Animation listener that, after the superclass callback, makes the activity's cornerIcon visible
 * when the animation ends. It reaches the activity through the enclosing CameraMainActivity$111
 * instance.
 */
package com.camera.function.main.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class CameraMainActivity$111$1 extends AnimatorListenerAdapter {
    final CameraMainActivity$111 outer;

    CameraMainActivity$111$1(CameraMainActivity$111 outer) {
        this.outer = outer;
    }

    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        // The corner icon shows only once the animation has finished.
        this.outer.activity.cornerIcon.setVisibility(View.VISIBLE);
    }
}
