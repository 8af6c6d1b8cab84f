package com.camera.function.main.ui;

import android.view.View;

/**
 * 视频尺寸按钮点击监听器。
 * 功能：
 * - 显示视频尺寸面板
 * - 再次点击隐藏面板
 * - 自动隐藏其他面板
 */
final class CameraMainActivity$116 implements View.OnClickListener {
    /**
     * Toggles the video size panel. Opening it first closes the more menu and ends recording controls.
     */
    final CameraMainActivity this$0;

    CameraMainActivity$116(CameraMainActivity cameramainactivity) {
        this$0 = cameramainactivity;
    }

    public final void onClick(View view) {
        // Closing the panel also clears night mode, the same as a tap on the preview.
        if (this$0.helpPanel != null && this$0.helpPanel.getVisibility() == View.VISIBLE) {
            this$0.helpPanel.setVisibility(View.GONE);
            if (this$0.isNightMode) {
                this$0.isNightMode = false;
            }
        } else {
            if (this$0.isMoreMenuSelected()) {
                this$0.hideMoreMenu();
            }
            if (this$0.isRecording) {
                this$0.restoreMainControls();
            }
            if (this$0.helpPanel != null) {
                this$0.helpPanel.setVisibility(View.VISIBLE);
            }
            this$0.hideBottomControls();
        }
    }
}
