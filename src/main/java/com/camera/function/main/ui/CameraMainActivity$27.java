/*
 * Handles a tap on the facelift tab. If it is inactive, faceliftSelected becomes the only true
 * beauty flag, the selection refreshes, beautyPager shows page 2 and one analytics event is sent.
 * A tap on the active tab does nothing.
 */
package com.camera.function.main.ui;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

final class CameraMainActivity$27 implements View.OnClickListener {
    final CameraMainActivity activity;

    CameraMainActivity$27(CameraMainActivity cameraMainActivity) {
        this.activity = cameraMainActivity;
    }

    @Override
    public final void onClick(View view) {
        if (!this.activity.faceliftSelected) {
            this.activity.smoothSelected = false;
            this.activity.toneSelected = false;
            this.activity.faceliftSelected = true;
            this.activity.bigEyesSelected = false;
            this.activity.refreshBeautySelection();
            this.activity.beautyPager.setCurrentItem(2);
            MobclickAgent.onEvent(this.activity, "beauty_click_facelift");
        }
    }
}
