package com.camera.function.main.ui;

import android.view.View;

import com.camera.function.main.indicator.IndicatorState;
import com.sytenia.s21.ultra.camera.s21camera.R;

/**
 * 比例切换按钮点击监听器。
 * 功能：
 * - 循环切换预览比例
 * - 更新 UI 图标
 * - 重置相机状态
 */
final class CameraMainActivity$115 implements View.OnClickListener {
    /**
     * Cycles the preview ratio through three states held in static flags. It works only at
     * indicator position 0.
     */
    final CameraMainActivity activity;

    CameraMainActivity$115(CameraMainActivity cameramainactivity) {
        activity = cameramainactivity;
    }

    public final void onClick(View view) {
        if (IndicatorState.getCurrentIndex() != 0) {
            return;
        }
        if (!CameraMainActivity.soundEnabled) {
            return;
        }
        if (activity.isRecording) {
            activity.restoreMainControls();
            if (activity.isNightMode) {
                activity.isNightMode = false;
            }
        }
        if (activity.isMoreMenuSelected()) {
            activity.hideMoreMenu();
        }
        if (activity.beautyActive && activity.filterPanel != null) {
            activity.filterPanel.performClick();
        }
        // The cycle runs from gridEnabled to faceDetectEnabled to isCapturing and back to
        // gridEnabled. Each branch leaves at most one flag true, sets the icon for the new state,
        // and marks IndicatorState.ratioChanged.
        if (CameraMainActivity.gridEnabled) {
            CameraMainActivity.gridEnabled = false;
            CameraMainActivity.faceDetectEnabled = true;
            CameraMainActivity.isCapturing = false;
            activity.ratioButton.setImageResource(R.drawable.ic_ratio_fs);
            IndicatorState.ratioChanged = true;
            activity.bitmapCaptured = false;
            activity.resetCameraState();
            if (activity.rearZoomLayout != null) {
                activity.rearZoomLayout.setBackgroundResource(R.drawable.zoom_leans_layout_bg);
            }
            if (activity.frontZoomLayout != null) {
                activity.frontZoomLayout.setBackgroundResource(R.drawable.zoom_leans_layout_bg);
            }
        } else if (CameraMainActivity.faceDetectEnabled) {
            CameraMainActivity.gridEnabled = false;
            CameraMainActivity.faceDetectEnabled = false;
            CameraMainActivity.isCapturing = true;
            activity.ratioButton.setImageResource(R.drawable.ic_ratio_1x1);
            IndicatorState.ratioChanged = true;
            activity.bitmapCaptured = false;
            activity.resetCameraState();
            if (activity.rearZoomLayout != null) {
                activity.rearZoomLayout.setBackgroundResource(R.drawable.zoom_leans_layout_square_bg);
            }
            if (activity.frontZoomLayout != null) {
                activity.frontZoomLayout.setBackgroundResource(R.drawable.zoom_leans_layout_square_bg);
            }
        } else {
            CameraMainActivity.gridEnabled = true;
            CameraMainActivity.faceDetectEnabled = false;
            CameraMainActivity.isCapturing = false;
            activity.ratioButton.setImageResource(R.drawable.ic_ratio_4x3);
            IndicatorState.ratioChanged = true;
            activity.bitmapCaptured = false;
            activity.resetCameraState();
            if (activity.rearZoomLayout != null) {
                activity.rearZoomLayout.setBackgroundResource(R.drawable.zoom_leans_layout_bg);
            }
            if (activity.frontZoomLayout != null) {
                activity.frontZoomLayout.setBackgroundResource(R.drawable.zoom_leans_layout_bg);
            }
        }
    }
}
