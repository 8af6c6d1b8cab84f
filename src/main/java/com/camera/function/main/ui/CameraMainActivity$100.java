/*
 * Click handler that wakes the camera screen. It first releases the session's camera controller
 * when one exists. Then, unless the click is rejected as too fast, it hides the wake overlay,
 * clears queued sleep messages, records the time, and opens and previews the camera on the side
 * glRender reports.
 */
package com.camera.function.main.ui;

import android.view.View;

import com.camera.function.main.camera.CameraController;
import com.camera.function.main.util.DoubleClickGuard;
import com.umeng.analytics.MobclickAgent;

final class CameraMainActivity$100 implements View.OnClickListener {
    final CameraMainActivity activity;

    CameraMainActivity$100(CameraMainActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        // Release comes before the fast-click check, so it runs on every click, including one
        // DoubleClickGuard then rejects.
        if(this.activity.cameraSession != null && this.activity.cameraSession.controller != null) {
            CameraController controller = this.activity.cameraSession.controller;
            if(controller != null) {
                controller.release();
            }
        }

        if(!DoubleClickGuard.isFastClick(this.activity.fastClickKey)) {
            this.activity.wakeOverlay.setVisibility(View.GONE);
            // Removing message 0x111 from sleepHandler keeps one already queued there from being
            // delivered after this wake-up.
            this.activity.sleepHandler.removeMessages(0x111);
            this.activity.lastActivityTime = System.currentTimeMillis();
            MobclickAgent.onEvent(this.activity, "main_click_wakeup");
            // Waking reopens the camera that sleep released.
            CameraController camera = this.activity.cameraSession.controller;
            camera.open(this.activity.cameraSession.glRender.isFrontCamera);
            camera.startPreview();
        }
    }
}
