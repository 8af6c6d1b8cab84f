/*
 * Runs when the slow option is tapped; it redraws all three speed options and rewrites all three
 * static flags, so the result is the same whatever was selected before.
 */
package com.camera.function.main.ui;

import android.graphics.Color;
import android.view.View;

import com.sytenia.s21.ultra.camera.s21camera.R;

/**
 * The first of three speed options. It highlights slowSpeedOption and leaves only slowSpeedSelected true.
 */
final class CameraMainActivity$94 implements View.OnClickListener {
    final CameraMainActivity activity;

    CameraMainActivity$94(CameraMainActivity activity) {
        this.activity =   activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.slowSpeedOption.setBackgroundResource(R.drawable.video_speed_item_bg);
        // A background resource of 0 removes the highlight from the other two options.
        this.activity.normalSpeedOption.setBackgroundResource(0);
        this.activity.fastSpeedOption.setBackgroundResource(0);
        this.activity.slowSpeedOption.setTextColor(Color.BLACK);
        this.activity.normalSpeedOption.setTextColor(Color.WHITE);
        this.activity.fastSpeedOption.setTextColor(Color.WHITE);
        // The flags are static fields of CameraMainActivity, shared by every instance rather than
        // held per screen.
        CameraMainActivity.slowSpeedSelected = true;
        CameraMainActivity.normalSpeedSelected = false;
        CameraMainActivity.fastSpeedSelected = false;
    }
}
