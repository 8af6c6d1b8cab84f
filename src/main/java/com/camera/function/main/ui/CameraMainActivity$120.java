/*
 * Close button for special shooting modes. It first stops video recording, then leaves at most one
 * mode per click, checking pro, then night, then food.
 */
package com.camera.function.main.ui;

import android.view.View;

/**
 * 专注模式关闭按钮点击监听器。
 * 关闭当前激活的特殊拍摄模式（Pro、夜景、美食模式）。
 */
final class CameraMainActivity$120 implements View.OnClickListener {
    final CameraMainActivity activity;

    CameraMainActivity$120(CameraMainActivity cameramainactivity) {
        activity = cameramainactivity;
    }

    public final void onClick(View view) {
        activity.stopVideoRecording();
        if (activity.proModeOn) {
            activity.disableProMode(); // 退出Pro模式
            activity.proModePending = false;
            return;
        }
        // Setting slot 10 holding "night_on" marks night mode. The mode is toggled and the bottom
        // bar hidden, and food mode is not checked on this click.
        if (((String) activity.settingStates.get(10)).equals("night_on")) {
            activity.toggleNightMode(); // 切换夜景模式
            activity.bottomBar.setVisibility(View.GONE);
            return;
        }
        if (activity.isFoodModeEnabled()) {
            activity.disableFoodMode(); // 退出美食模式
            activity.foodModePending = false;
        }
    }
}
