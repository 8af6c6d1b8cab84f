/*
 * Turns raw touches into a tap, a long hold or a zoom drag. ACTION_DOWN shows the pressed look and
 * schedules longPressRunnable; if it fires first, the gesture becomes a hold and vertical drags
 * report a zoom fraction. Release cancels the pending runnable, restores the normal look and ends
 * any zoom, then either ends the hold or, if no hold began, clicks.
 */
package com.camera.function.main.ui.module;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ImageView;

/**
 * The shutter button. A tap reports {@link ShutterListener#onShutterPressed()}; holding it past the
 * long-press timeout reports {@link CaptureListener#onCaptureDown()} and the release
 * {@link CaptureListener#onCaptureUp()}. Dragging up or down while held zooms. The pressed and
 * released looks are drawn by the {@link ButtonStateListener}.
 */
public class TakePhotoButton extends ImageView {

    public interface ShutterListener {
        void onShutterPressed();
    }

    public interface ZoomListener {
        void onZoomChanged(float zoom);

        void onZoomEnd();
    }

    public interface CaptureListener {
        void onCaptureDown();

        void onCaptureUp();
    }

    public interface ButtonStateListener {
        void showNormalIcon();

        void showPressedIcon();
    }

    private ShutterListener shutterListener;
    private ZoomListener zoomListener;
    private CaptureListener captureListener;
    private ButtonStateListener buttonStateListener;
    /** While true (the button is hidden or moving away) touches are ignored. */
    private boolean animating;
    /**
     * Set by longPressRunnable; decides on release whether the gesture was a hold or a tap.
     */
    private boolean longPressed;
    /**
     * True once a hold has produced at least one zoom change, so onZoomEnd fires only for gestures
     * that actually zoomed.
     */
    private boolean zooming;
    private float downY;
    private final Runnable longPressRunnable = new Runnable() {
        @Override
        public void run() {
            longPressed = true;
            if (captureListener != null) {
                captureListener.onCaptureDown();
            }
        }
    };

    public TakePhotoButton(Context context) {
        super(context);
        setClickable(true);
    }

    public TakePhotoButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public void setShutterListener(ShutterListener listener) {
        this.shutterListener = listener;
    }

    public void setZoomListener(ZoomListener listener) {
        this.zoomListener = listener;
    }

    public void setCaptureListener(CaptureListener listener) {
        this.captureListener = listener;
    }

    public void setButtonStateListener(ButtonStateListener listener) {
        this.buttonStateListener = listener;
    }

    public void setAnimating(boolean animating) {
        this.animating = animating;
    }

    @Override
    public boolean performClick() {
        super.performClick();
        if (shutterListener != null) {
            shutterListener.onShutterPressed();
        }
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (animating || !isEnabled()) {
            // Returning false refuses the gesture, so no later events of that touch arrive here.
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                longPressed = false;
                zooming = false;
                downY = event.getY();
                if (buttonStateListener != null) {
                    buttonStateListener.showPressedIcon();
                }
                // Posted on this view's handler; it fires only if no UP or CANCEL removes it
                // within the system's long-press time.
                postDelayed(longPressRunnable, ViewConfiguration.getLongPressTimeout());
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = downY - event.getY();
                // Zoom starts only after the hold has begun and the finger has moved beyond the
                // touch slop, so small jitters during a hold do not zoom.
                if (longPressed && zoomListener != null && Math.abs(dy) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    zooming = true;
                    // three button heights of drag up is full zoom
                    float zoom = Math.max(0f, Math.min(1f, dy / Math.max(1, getHeight() * 3)));
                    // With a 100 px tall button, a 150 px drag up gives 150 / 300 = 0.5; dragging
                    // downward gives a negative ratio, which is clamped to 0.
                    zoomListener.onZoomChanged(zoom);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Removing the runnable here stops a hold from starting after the finger has
                // already lifted.
                removeCallbacks(longPressRunnable);
                if (buttonStateListener != null) {
                    buttonStateListener.showNormalIcon();
                }
                if (zooming && zoomListener != null) {
                    zoomListener.onZoomEnd();
                }
                // A hold ends with onCaptureUp and never also counts as a tap; a cancelled short
                // touch does neither.
                if (longPressed) {
                    if (captureListener != null) {
                        captureListener.onCaptureUp();
                    }
                } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    performClick();
                }
                longPressed = false;
                zooming = false;
                return true;
            default:
                return true;
        }
    }
}
