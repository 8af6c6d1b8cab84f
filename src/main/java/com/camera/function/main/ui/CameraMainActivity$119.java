/*
 * Toggles the more settings menu on click, with the more button's selected state deciding the
 * direction. When the button is not selected, the click hides the video size panel, shows the menu
 * and schedules an effects panel refresh. When it is selected, the click hides the more settings.
 */
package com.camera.function.main.ui;

import android.view.View;

import com.blankj.utilcode.util.b;
import com.camera.function.main.util.DoubleClickGuard;

/**
 * 更多按钮点击监听器。
 * 显示/隐藏更多设置菜单。
 */
final class CameraMainActivity$119 implements View.OnClickListener {
    final CameraMainActivity activity;

    CameraMainActivity$119(CameraMainActivity cameramainactivity) {
        activity = cameramainactivity;
    }

    public final void onClick(View view) {
        activity.cancelPendingToast();
        activity.hideCountdownLabel();
        if (DoubleClickGuard.isFastClick(b.a())) {
            return;
        }
        if (!activity.moreButton.isSelected()) {
            activity.hideVideoSizePanel(); // 隐藏侧边栏
            activity.showMoreMenu(); // 显示更多菜单
            // Posted through moreButton, so the refresh runs on the UI thread 100 ms after
            // showMoreMenu returns.
            activity.moreButton.postDelayed(new CameraMainActivity$119$1(this), 100L);
        } else {
            CameraMainActivity.hideMoreSettings(activity);
        }
    }
}
