/*
 * Advances the rear flash mode on each click and updates the controller, the button icon and the
 * stored preference. Video mode and food flash use a two-state toggle between off and torch.
 * Otherwise the four modes are cycled in order, passing over any that the camera session reports
 * as unsupported.
 */
package com.camera.function.main.ui;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import com.camera.function.main.camera.CameraController;
import com.camera.function.main.util.DoubleClickGuard;
import com.sytenia.s21.ultra.camera.s21camera.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 闪光灯按钮点击监听器。
 * 通常循环切换 4 种闪光灯模式：
 * - 关闭（flash_off）
 * - 自动（flash_auto）
 * - 开启（flash_on）
 * - 常亮（flash_torch）
 * 部分模式下只在关闭和常亮之间切换。
 * 切换后更新图标并保存到偏好设置。
 */
final class CameraMainActivity$113 implements View.OnClickListener {
    final CameraMainActivity activity;

    CameraMainActivity$113(CameraMainActivity cameramainactivity) {
        activity = cameramainactivity;
    }

    public final void onClick(View view) {
        activity.cancelPendingToast();
        activity.hideCountdownLabel();
        // The toast and countdown label are cleared before the fast-click check, so even a
        // rejected click clears them.
        if (DoubleClickGuard.isFastClick(activity.fastClickKey)) {
            return;
        }
        if (!CameraMainActivity.controlsEnabled) {
            return;
        }
        CameraController controller = activity.cameraSession.controller;
        if (activity.videoModeOn) {
            // In video mode any mode other than off becomes torch. The choice is not written to
            // preferences.
            if (activity.flashMode.equals("flash_off")) {
                activity.flashMode = "flash_torch";
                controller.setFlashMode(activity.flashMode);
                activity.flashButton.setImageResource(R.drawable.ic_flash_on);
            } else {
                activity.flashMode = "flash_off";
                controller.setFlashMode(activity.flashMode);
                activity.flashButton.setImageResource(R.drawable.ic_flash_off);
            }
            return;
        }
        // Food flash also toggles between off and torch, but stores the choice as a boolean under
        // its own key instead of the flash preference string.
        if (activity.foodFlashActive) {
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
            if (activity.flashMode.equals("flash_off")) {
                activity.flashMode = "flash_torch";
                controller.setFlashMode(activity.flashMode);
                activity.flashButton.setImageResource(R.drawable.ic_food_flash_torch);
                editor.putBoolean("preference_open_torch_in_food", true);
            } else {
                activity.flashMode = "flash_off";
                controller.setFlashMode(activity.flashMode);
                activity.flashButton.setImageResource(R.drawable.ic_food_flash_off);
                editor.putBoolean("preference_open_torch_in_food", false);
            }
            editor.apply();
            return;
        }
        List<String> modes = new ArrayList<>();
        modes.add("flash_off");
        modes.add("flash_auto");
        modes.add("flash_on");
        modes.add("flash_torch");
        // A flashMode missing from the list gives -1. Since -1 is not the last index, it advances
        // to 0, "flash_off". Modes the camera lacks are passed over.
        int modeIndex = modes.indexOf(activity.flashMode);
        String nextMode = null;
        // At most four steps are tried, one per mode. Example: from flash_on (index 2) on a camera
        // that supports only off and torch, the first step reaches index 3, flash_torch, and
        // stops. From flash_torch the index wraps to 0.
        for (int n = 0; n < modes.size(); n++) {
            if (modeIndex != modes.size() - 1) {
                modeIndex++;
            } else {
                modeIndex = 0;
            }
            nextMode = modes.get(modeIndex);
            if (activity.cameraSession.supportsFlashMode(nextMode)) {
                break;
            }
        }
        // If the camera supports none of the modes, flashMode stays unchanged. The current value
        // is still written to preferences below.
        if (activity.cameraSession.supportsFlashMode(nextMode)) {
            MobclickAgent.onEvent(activity, "main_click_" + nextMode);
            controller.setFlashMode(nextMode);
            activity.flashButton.setImageResource(CameraMainActivity.flashIconMap().get(nextMode));
            activity.flashMode = nextMode;
        }
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
        editor.putString("preference_flash", activity.flashMode).apply();
    }
}
