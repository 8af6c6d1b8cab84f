package com.camera.function.main.ui;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import com.camera.function.main.util.DoubleClickGuard;
import com.sytenia.s21.ultra.camera.s21camera.R;
import com.umeng.analytics.MobclickAgent;

/**
 * 前置闪光灯按钮点击监听器。
 * 三种状态循环切换：关 → 闪光灯 → LED → 关
 * 步骤：
 * 1. 防止快速点击
 * 2. 按顺序切换模式
 * 3. 设置全局标志变量
 * 4. 更新图标
 * 5. 保存到偏好设置
 */
final class CameraMainActivity$114 implements View.OnClickListener {
    /**
     * Cycles the front flash through off, flash, LED, then back to off, and persists each step.
     */
    final CameraMainActivity this$0;

    CameraMainActivity$114(CameraMainActivity cameramainactivity) {
        this$0 = cameramainactivity;
    }

    public final void onClick(View view) {
        this$0.cancelPermissionChecker();
        this$0.hideCountdownLabel();
        if (DoubleClickGuard.isFastClick(CameraApplication.frontFlashClickId)) {
            return;
        }
        if (!CameraMainActivity.soundEnabled) {
            return;
        }
        // In pro mode the click does nothing.
        if (!this$0.proModeOn) {
            if (this$0.isRecording) {
                this$0.restoreMainControls();
            }
            // A key matching none of the three values leaves every state and preference unchanged.
            if (this$0.frontFlashModeKey.equals("front_flash_off")) { // 关 → 闪光灯
                CameraApplication.frontFlashOn = true;
                this$0.frontFlashModeKey = "front_flash_on";
                this$0.flashButton2.setImageResource(R.drawable.ic_flash_on);
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this$0).edit();
                String s = this$0.frontFlashModeKey;
                editor.putString("preference_front_flash", s).apply();
                MobclickAgent.onEvent(this$0, "main_click_frontflash");
            } else if (this$0.frontFlashModeKey.equals("front_flash_on")) { // 闪光灯 → LED
                // frontFlashOn is true only in the "front_flash_on" state.
                CameraApplication.frontFlashOn = false;
                CameraMainActivity.onLedClick(this$0);
                this$0.frontFlashModeKey = "front_led_on";
                this$0.flashButton2.setImageResource(R.drawable.ic_led_on);
                SharedPreferences.Editor editor1 = PreferenceManager.getDefaultSharedPreferences(this$0).edit();
                String s1 = this$0.frontFlashModeKey;
                editor1.putString("preference_front_flash", s1).apply();
            } else if (this$0.frontFlashModeKey.equals("front_led_on")) { // LED → 关
                CameraApplication.frontFlashOn = false;
                this$0.resetExposure();
                this$0.frontFlashModeKey = "front_flash_off";
                this$0.flashButton2.setImageResource(R.drawable.ic_flash_off);
                SharedPreferences.Editor editor2 = PreferenceManager.getDefaultSharedPreferences(this$0).edit();
                String s2 = this$0.frontFlashModeKey;
                editor2.putString("preference_front_flash", s2).apply();
            }
        }
    }
}
