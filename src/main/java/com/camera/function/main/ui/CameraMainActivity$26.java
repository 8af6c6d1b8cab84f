package com.camera.function.main.ui;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

final class CameraMainActivity$26 implements View.OnClickListener {
    final CameraMainActivity this$0;

    CameraMainActivity$26(CameraMainActivity cameraMainActivity) {
        this.this$0 = cameraMainActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Skipped when the tone tab is already selected, so there is no repeat refresh or
        // analytics event. Exactly one of the four flags ends up set, and page 1 is shown.
        if (!this.this$0.beautyChanging) {
            this.this$0.smoothSelected = false;
            this.this$0.beautyChanging = true;
            this.this$0.beautyDirty = false;
            this.this$0.beautyFlag = false;
            this.this$0.refreshBeautySelection();
            this.this$0.modePager.setCurrentItem(1);
            MobclickAgent.onEvent(this.this$0, "beauty_click_tone");
        }
    }
}
