/*
 * Shutter listener that logs an analytics event chosen by front or rear camera, then starts a
 * capture unless the press comes too soon after the previous one.
 */
package com.camera.function.main.ui;

import com.camera.function.main.ui.module.TakePhotoButton;
import com.camera.function.main.util.DoubleClickGuard;
import com.sytenia.s21.ultra.camera.s21camera.R;
import com.umeng.analytics.MobclickAgent;

/**
 * 拍照按钮点击监听器内部类。
 * 响应拍照按钮的点击动作，触发拍照流程。
 */
final class CameraMainActivity$121 implements TakePhotoButton.ShutterListener {
    final CameraMainActivity activity;

    CameraMainActivity$121(CameraMainActivity cameramainactivity) {
        activity = cameramainactivity;
    }

    @Override
    public final void onShutterPressed() {
        activity.cancelPendingToast();
        activity.hideCountdownLabel();
        // Analytics is skipped when videoModeOn is set. The capture is still attempted.
        if (!activity.videoModeOn) {
            if (activity.glRender != null) {
                if (activity.glRender.isFrontCamera) {
                    MobclickAgent.onEvent(activity, "main_click_selfieshutter");
                } else {
                    MobclickAgent.onEvent(activity, "main_click_shutter");
                }
            } else {
                MobclickAgent.onEvent(activity, "main_click_shutter");
            }
        }
        // The analytics step runs before this check, so a press rejected as too fast is still
        // counted. The guard is passed the shutter's view id.
        if (!DoubleClickGuard.isFastClick(R.id.tpb)) {
            activity.startCapture();
        }
    }
}
