package com.camera.function.main.ui;

import android.graphics.Color;
import android.view.View;

import com.sytenia.s21.ultra.camera.s21camera.R;

/**
 * The first of three speed options. It highlights hudTextA and leaves only cameraReady true.
 */
final class CameraMainActivity$94 implements View.OnClickListener {
    final CameraMainActivity activity;

    CameraMainActivity$94(CameraMainActivity activity) {
        this.activity =   activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.hudTextA.setBackgroundResource(R.drawable.video_speed_item_bg);
        // A resource id of 0 removes the background.
        this.activity.hudTextB.setBackgroundResource(0);
        this.activity.hudTextC.setBackgroundResource(0);
        this.activity.hudTextA.setTextColor(Color.BLACK);
        this.activity.hudTextB.setTextColor(Color.WHITE);
        this.activity.hudTextC.setTextColor(Color.WHITE);
        // These three flags are kept mutually exclusive: each speed handler sets exactly one of
        // them.
        CameraMainActivity.cameraReady = true;
        CameraMainActivity.isBeautyOn = false;
        CameraMainActivity.debugMode = false;
    }
}
