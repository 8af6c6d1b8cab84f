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
    final CameraMainActivity activity;

    CameraMainActivity$116(CameraMainActivity cameramainactivity) {
        activity = cameramainactivity;
    }

    public final void onClick(View view) {
        // Closing the panel also clears the filter-list flag, the same as a tap on the preview.
        if (activity.videoSizePanel != null && activity.videoSizePanel.getVisibility() == View.VISIBLE) {
            activity.videoSizePanel.setVisibility(View.GONE);
            if (activity.filterListOpen) {
                activity.filterListOpen = false;
            }
        } else {
            if (activity.isMoreMenuSelected()) {
                activity.hideMoreMenu();
            }
            if (activity.bottomControlsHidden) {
                activity.restoreMainControls();
            }
            if (activity.videoSizePanel != null) {
                activity.videoSizePanel.setVisibility(View.VISIBLE);
            }
            activity.hideBottomControls();
        }
    }
}
