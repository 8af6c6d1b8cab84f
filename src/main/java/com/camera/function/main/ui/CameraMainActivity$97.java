package com.camera.function.main.ui;

import android.graphics.Color;
import android.view.View;

import com.sytenia.s21.ultra.camera.s21camera.R;

/**
 * The third speed option. It highlights hudTextC and leaves only debugMode true.
 */
final class CameraMainActivity$97 implements View.OnClickListener {
    final CameraMainActivity activity;

    CameraMainActivity$97(CameraMainActivity activity) {
        this.activity =   activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.hudTextA.setBackgroundResource(0);
        this.activity.hudTextB.setBackgroundResource(0);
        this.activity.hudTextC.setBackgroundResource(R.drawable.video_speed_item_bg);
        this.activity.hudTextA.setTextColor(Color.WHITE);
        this.activity.hudTextB.setTextColor(Color.WHITE);
        // Black text on the highlighted background, white on the other two.
        this.activity.hudTextC.setTextColor(Color.BLACK);
        // Clear the other two flags so only one mode is active.
        CameraMainActivity.cameraReady = false;
        CameraMainActivity.isBeautyOn = false;
        CameraMainActivity.debugMode = true;
    }
}
