package com.camera.function.main.ui;

import android.view.View;

import com.camera.function.main.camera.CameraController;
import com.camera.function.main.util.DoubleClickGuard;
import com.umeng.analytics.MobclickAgent;

final class CameraMainActivity$100 implements View.OnClickListener {
    final CameraMainActivity mainActivity;

    CameraMainActivity$100(CameraMainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    public final void onClick(View view) {
        // The camera delegate is released on every click, before the throttle check, so even rapid
        // repeat taps release it.
        if(this.mainActivity.cameraController != null && this.mainActivity.cameraController.controller != null) {
            CameraController controller = this.mainActivity.cameraController.controller;
            if(controller != null) {
                controller.release();
            }
        }

        // Wake-up bookkeeping runs only for clicks the filter lets through.
        if(!DoubleClickGuard.isFastClick(this.mainActivity.cacheDirPath)) {
            this.mainActivity.countText.setVisibility(View.GONE);
            this.mainActivity.sleepHandler.removeMessages(0x111);
            this.mainActivity.lastActivityTime = System.currentTimeMillis();
            MobclickAgent.onEvent(this.mainActivity, "main_click_wakeup");
            // Waking reopens the camera that sleep released.
            CameraController camera = this.mainActivity.cameraController.controller;
            camera.open(this.mainActivity.cameraController.glRender.isFrontCamera);
            camera.startPreview();
        }
    }
}
