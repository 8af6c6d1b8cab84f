/*
 * Builds a flip from a Builder that names the root view and its front and back children. rotateTo
 * animates the root's rotation from the last applied angle, and apply swaps the faces' visibility
 * on every frame. The back face is turned 180 degrees beforehand on the same axes as the flip, so
 * it reads the right way round once the root has turned.
 */
package com.camera.function.main.ui;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * Turns a view holding two faces (front and back child) in 3D. The back face shows once the turn
 * passes 90 degrees. Direction 1 turns about the vertical axis, 2 about the horizontal one, 0 both.
 */
public class FlipAnimator {

    public static class Builder {
        final View root;
        public int frontViewId;
        public int backViewId;
        /**
         * The default of -1 acts like 0, because only 1 and 2 are tested: the turn goes about both
         * axes.
         */
        public int direction = -1;
        public float rotationDistance = -1f;
        public float rotationCount = -1f;

        public Builder(View root) {
            this.root = root;
        }
    }

    public boolean animating;
    private final Builder builder;
    private final View front;
    private final View back;
    private float angle;

    public FlipAnimator(Builder builder) {
        this.builder = builder;
        this.front = builder.root.findViewById(builder.frontViewId);
        this.back = builder.root.findViewById(builder.backViewId);
        if (back != null) {
            // the back face is drawn mirrored so that it reads right once turned
            if (builder.direction != 2) {
                back.setRotationY(180f);
            }
            if (builder.direction != 1) {
                back.setRotationX(180f);
            }
        }
    }

    /** Turns to {@code degrees} over {@code durationMs}; 0 ms sets it at once. */
    public void rotateTo(float degrees, int durationMs) {
        if (durationMs <= 0) {
            apply(degrees);
            return;
        }
        // Starting from angle, the last value applied, means a new call made during a turn
        // continues from where the turn is now.
        ValueAnimator animator = ValueAnimator.ofFloat(angle, degrees);
        animator.setDuration(durationMs);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                apply((Float) animation.getAnimatedValue());
                // animating goes false on the final frame, when the animated fraction reaches 1.
                animating = animation.getAnimatedFraction() < 1f;
            }
        });
        animating = true;
        animator.start();
    }

    private void apply(float degrees) {
        angle = degrees;
        View root = builder.root;
        if (builder.direction != 2) {
            root.setRotationY(degrees);
        }
        if (builder.direction != 1) {
            root.setRotationX(degrees);
        }
        // For example, -200 gives 200 and shows the back, while 450 gives 90, which is not above
        // 90, so the front stays.
        float turned = Math.abs(degrees % 360f);
        boolean backShown = turned > 90f && turned < 270f;
        if (front != null) {
            front.setVisibility(backShown ? View.INVISIBLE : View.VISIBLE);
        }
        if (back != null) {
            back.setVisibility(backShown ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
