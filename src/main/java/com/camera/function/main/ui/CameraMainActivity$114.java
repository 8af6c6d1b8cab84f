/*
 * Steps the front flash through three states on each click. Each step updates the static
 * CameraApplication.frontFlashOn flag, the button icon and the "preference_front_flash" string.
 * The LED step also calls onLedClick, and the step back to off resets exposure. Clicks made while
 * pro mode is on change nothing.
 */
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
    final CameraMainActivity activity;

    CameraMainActivity$114(CameraMainActivity cameramainactivity) {
        activity = cameramainactivity;
    }

    public final void onClick(View view) {
        activity.cancelPendingToast();
        activity.hideCountdownLabel();
        if (DoubleClickGuard.isFastClick(CameraApplication.frontFlashButtonTag)) {
            return;
        }
        if (!CameraMainActivity.controlsEnabled) {
            return;
        }
        if (!activity.proModeOn) {
            if (activity.bottomControlsHidden) {
                activity.restoreMainControls();
            }
            // A key that matches none of the three values leaves the flag, icon and preference
            // unchanged.
            if (activity.frontFlashModeKey.equals("front_flash_off")) { // 关 → 闪光灯
                // frontFlashOn is true only in the front_flash_on state, and each branch sets it
                // before changing the key.
                CameraApplication.frontFlashOn = true;
                activity.frontFlashModeKey = "front_flash_on";
                activity.frontFlashButton.setImageResource(R.drawable.ic_flash_on);
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
                editor.putString("preference_front_flash", activity.frontFlashModeKey).apply();
                MobclickAgent.onEvent(activity, "main_click_frontflash");
            } else if (activity.frontFlashModeKey.equals("front_flash_on")) { // 闪光灯 → LED
                CameraApplication.frontFlashOn = false;
                CameraMainActivity.onLedClick(activity);
                activity.frontFlashModeKey = "front_led_on";
                activity.frontFlashButton.setImageResource(R.drawable.ic_led_on);
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
                editor.putString("preference_front_flash", activity.frontFlashModeKey).apply();
            } else if (activity.frontFlashModeKey.equals("front_led_on")) { // LED → 关
                CameraApplication.frontFlashOn = false;
                activity.resetExposure();
                activity.frontFlashModeKey = "front_flash_off";
                activity.frontFlashButton.setImageResource(R.drawable.ic_flash_off);
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
                editor.putString("preference_front_flash", activity.frontFlashModeKey).apply();
            }
        }
    }
}
