package com.camera.function.main.ui;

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
        this.activity.hudTextA.setTextColor(-1);
        // -16777216 is Color.BLACK, used for the text on the highlighted item.
        this.activity.hudTextB.setTextColor(-16777216);
        this.activity.hudTextC.setTextColor(-1);
        // Exactly one of the three flags is true after any speed click.
        CameraMainActivity.cameraReady = false;
        CameraMainActivity.isBeautyOn = true;
        CameraMainActivity.debugMode = false;
    }
}
