package com.camera.function.main.ui;

import android.graphics.Color;
import android.view.View;

import com.sytenia.s21.ultra.camera.s21camera.R;

/**
 * The second speed option. It highlights hudTextB with a background and black text, and turns on
 * only isBeautyOn.
 */
final class CameraMainActivity$96 implements View.OnClickListener {
    final CameraMainActivity activity;

    CameraMainActivity$96(CameraMainActivity activity) {
        this.activity =   activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.hudTextA.setBackgroundResource(0);
        this.activity.hudTextB.setBackgroundResource(R.drawable.video_speed_item_bg);
        this.activity.hudTextC.setBackgroundResource(0);
        this.activity.hudTextA.setTextColor(Color.WHITE);
        // Black is the text colour on the highlighted item.
        this.activity.hudTextB.setTextColor(Color.BLACK);
        this.activity.hudTextC.setTextColor(Color.WHITE);
        // Exactly one of the three flags is true after any speed click.
        CameraMainActivity.cameraReady = false;
        CameraMainActivity.isBeautyOn = true;
        CameraMainActivity.debugMode = false;
    }
}
