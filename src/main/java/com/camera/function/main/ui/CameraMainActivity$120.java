package com.camera.function.main.ui;

import android.view.View;

/**
 * 专注模式关闭按钮点击监听器。
 * 关闭当前激活的特殊拍摄模式（Pro、夜景、美食模式）。
 */
final class CameraMainActivity$120 implements View.OnClickListener {
    /**
     * Leaves the active special mode. Video recording is stopped first, then only the first
     * matching mode is exited: pro mode, then night mode, then food mode.
     */
    final CameraMainActivity this$0;

    CameraMainActivity$120(CameraMainActivity cameramainactivity) {
        this$0 = cameramainactivity;
    }

    public final void onClick(View view) {
        this$0.stopVideoRecording();
        if (this$0.proModeOn) {
            this$0.disableProMode(); // 退出Pro模式
            this$0.isLevelOn = false;
            return;
        }
        // Night mode is read from entry 10 of settingStates.
        if (((String) this$0.settingStates.get(10)).equals("night_on")) {
            this$0.toggleNightMode(); // 切换夜景模式
            this$0.bottomBar.setVisibility(View.GONE);
            return;
        }
        if (this$0.isFoodModeEnabled()) {
            this$0.disableFoodMode(); // 退出美食模式
            this$0.foodModePending = false;
        }
    }
}
