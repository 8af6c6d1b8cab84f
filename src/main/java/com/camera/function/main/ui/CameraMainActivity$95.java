/*
 * Gives a TextView a pressed look while a finger is on it and restores its normal look on release.
 */
package com.camera.function.main.ui;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.sytenia.s21.ultra.camera.s21camera.R;

final class CameraMainActivity$95 implements View.OnTouchListener {
    final TextView textView;
    final CameraMainActivity activity;

    CameraMainActivity$95(CameraMainActivity activity, TextView textView) {
        this.activity =   activity;
        this.textView = textView;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch(motionEvent.getAction()) {
            // 0 is ACTION_DOWN and 2 is ACTION_MOVE, so the pressed style is set at touch-down and
            // kept through any movement.
            case 0:
            case 2:
                this.textView.setTextColor(Color.WHITE);
                this.textView.setBackgroundResource(R.drawable.permission_btn_pressed_bg);
                break;
            // 1 is ACTION_UP, which gets a fixed colour value and the normal background; any other
            // action leaves the look as it is.
            case 1:
                this.textView.setTextColor(-4374626);
                this.textView.setBackgroundResource(R.drawable.permission_btn_normal_bg);
        }

        // Returning false leaves the event unconsumed, so the view's own click handling still
        // runs.
        return false;
    }
}
