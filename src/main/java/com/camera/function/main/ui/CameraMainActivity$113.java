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
import java.util.Map;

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
    /**
     * Cycles the rear flash mode and persists it. Two special states toggle only between off and
     * torch.
     */
    final CameraMainActivity this$0;

    CameraMainActivity$113(CameraMainActivity cameramainactivity) {
        this$0 = cameramainactivity;
    }

    public final void onClick(View view) {
        this$0.cancelPermissionChecker();
        this$0.hideCountdownLabel();
        if (DoubleClickGuard.isFastClick(this$0.cacheDirPath)) {
            return;
        }
        if (!CameraMainActivity.soundEnabled) {
            return;
        }
        CameraController cameracontroller = this$0.cameraController.controller;
        // In this state only off and torch alternate, and nothing is written to preferences.
        if (this$0.cancelGalleryHide) {
            if (this$0.flashMode.equals("flash_off")) {
                this$0.flashMode = "flash_torch";
                cameracontroller.setFlashMode(this$0.flashMode);
                this$0.flashButton.setImageResource(R.drawable.ic_flash_on);
            } else {
                this$0.flashMode = "flash_off";
                cameracontroller.setFlashMode(this$0.flashMode);
                this$0.flashButton.setImageResource(R.drawable.ic_flash_off);
            }
            return;
        }
        // This branch uses food-mode icons and stores the torch choice as a boolean instead of
        // preference_flash.
        if (this$0.flashBusy) {
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this$0).edit();
            if (this$0.flashMode.equals("flash_off")) {
                this$0.flashMode = "flash_torch";
                cameracontroller.setFlashMode(this$0.flashMode);
                this$0.flashButton.setImageResource(R.drawable.ic_food_flash_torch);
                editor.putBoolean("preference_open_torch_in_food", true);
            } else {
                this$0.flashMode = "flash_off";
                cameracontroller.setFlashMode(this$0.flashMode);
                this$0.flashButton.setImageResource(R.drawable.ic_food_flash_off);
                editor.putBoolean("preference_open_torch_in_food", false);
            }
            editor.apply();
            return;
        }
        List modes = new ArrayList();
        modes.add("flash_off");
        modes.add("flash_auto");
        modes.add("flash_on");
        modes.add("flash_torch");
        // A flashMode missing from the list gives -1. Since -1 is not the last index, it advances
        // to 0, "flash_off". Modes the camera lacks are passed over.
        int i = modes.indexOf(this$0.flashMode);
        String s = null;
        for (int n = 0; n < modes.size(); n++) {
            if (i != modes.size() - 1) {
                i++;
            } else {
                i = 0;
            }
            s = (String) modes.get(i);
            if (this$0.cameraController.supportsFlashMode(s)) {
                break;
            }
        }
        // If the camera supports none of the modes, flashMode stays unchanged. The current value
        // is still written to preferences below.
        if (this$0.cameraController.supportsFlashMode(s)) {
            MobclickAgent.onEvent(this$0, (new StringBuilder("main_click_")).append(s).toString());
            cameracontroller.setFlashMode(s);
            Map icons = CameraMainActivity.flashIconMap();
            int k = ((Integer) icons.get(s)).intValue();
            this$0.flashButton.setImageResource(k);
            this$0.flashMode = s;
        }
        SharedPreferences.Editor editor1 = PreferenceManager.getDefaultSharedPreferences(this$0).edit();
        String s1 = this$0.flashMode;
        editor1.putString("preference_flash", s1).apply();
    }
}
