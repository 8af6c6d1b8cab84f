/*
 * Press-and-hold compare: holding shows the unprocessed preview with the pressed icon, and lifting
 * restores the effects and the normal icon.
 */
package com.camera.function.main.ui;

import android.view.MotionEvent;
import android.view.View;

import com.sytenia.s21.ultra.camera.s21camera.R;

final class CameraMainActivity$129 implements View.OnTouchListener
{
    final CameraMainActivity activity;

    CameraMainActivity$129(final CameraMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(final View view, final MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            // Action 0 is ACTION_DOWN and 1 is ACTION_UP; every other action changes nothing.
            case 0: {
                CameraMainActivity.showOriginal(this.activity);
                this.activity.compareButton.setImageResource(R.drawable.ic_compare_pressed);
                break;
            }
            case 1: {
                CameraMainActivity.restoreEffects(this.activity);
                this.activity.compareButton.setImageResource(R.drawable.ic_compare);
                break;
            }
        }
        // Consuming every event keeps the gesture with this view, so the up event arrives here.
        return true;
    }
}
