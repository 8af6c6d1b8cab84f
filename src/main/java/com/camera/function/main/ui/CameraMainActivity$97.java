/*
 * Handles the fast speed choice: the highlight background and black text move to fastSpeedOption,
 * while the slow and normal options get no background and white text.
 */
package com.camera.function.main.ui;

import android.graphics.Color;
import android.view.View;

import com.sytenia.s21.ultra.camera.s21camera.R;

/**
 * The third speed option. It highlights fastSpeedOption and leaves only fastSpeedSelected true.
 */
final class CameraMainActivity$97 implements View.OnClickListener {
    final CameraMainActivity activity;

    CameraMainActivity$97(CameraMainActivity activity) {
        this.activity =   activity;
    }

    @Override
    public final void onClick(View view) {
        // All three options are set each time, so a second tap on fast gives the same state.
        this.activity.slowSpeedOption.setBackgroundResource(0);
        this.activity.normalSpeedOption.setBackgroundResource(0);
        this.activity.fastSpeedOption.setBackgroundResource(R.drawable.video_speed_item_bg);
        this.activity.slowSpeedOption.setTextColor(Color.WHITE);
        this.activity.normalSpeedOption.setTextColor(Color.WHITE);
        this.activity.fastSpeedOption.setTextColor(Color.BLACK);
        // All three flags are written together, so exactly one of them is true after the click.
        CameraMainActivity.slowSpeedSelected = false;
        CameraMainActivity.normalSpeedSelected = false;
        CameraMainActivity.fastSpeedSelected = true;
    }
}
