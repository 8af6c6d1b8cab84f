package com.camera.function.main.ui;

import android.graphics.Color;
import android.view.View;

import com.sytenia.s21.ultra.camera.s21camera.R;

/**
 * The second speed option. It highlights normalSpeedOption with a background and black text, and turns on
 * only normalSpeedSelected.
 */
final class CameraMainActivity$96 implements View.OnClickListener {
    final CameraMainActivity activity;

    CameraMainActivity$96(CameraMainActivity activity) {
        this.activity =   activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.slowSpeedOption.setBackgroundResource(0);
        this.activity.normalSpeedOption.setBackgroundResource(R.drawable.video_speed_item_bg);
        this.activity.fastSpeedOption.setBackgroundResource(0);
        this.activity.slowSpeedOption.setTextColor(Color.WHITE);
        // Black is the text colour on the highlighted item.
        this.activity.normalSpeedOption.setTextColor(Color.BLACK);
        this.activity.fastSpeedOption.setTextColor(Color.WHITE);
        // Exactly one of the three flags is true after any speed click.
        CameraMainActivity.slowSpeedSelected = false;
        CameraMainActivity.normalSpeedSelected = true;
        CameraMainActivity.fastSpeedSelected = false;
    }
}
