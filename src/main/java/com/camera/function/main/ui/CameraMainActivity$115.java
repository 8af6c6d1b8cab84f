/*
 * Cycles the preview aspect ratio on each click. The three static ratio flags on
 * CameraMainActivity hold the current choice. Each change resets the camera state, clears
 * bitmapCaptured and swaps the zoom-lens backgrounds. Before the switch, the click restores hidden
 * controls, closes the more menu and closes beauty.
 */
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
    final CameraMainActivity activity;

    CameraMainActivity$115(CameraMainActivity cameramainactivity) {
        activity = cameramainactivity;
    }

    public final void onClick(View view) {
        // The click does nothing away from indicator page 0, or while controls are disabled.
        if (IndicatorState.getCurrentIndex() != 0) {
            return;
        }
        if (!CameraMainActivity.controlsEnabled) {
            return;
        }
        if (activity.bottomControlsHidden) {
            activity.restoreMainControls();
            if (activity.filterListOpen) {
                activity.filterListOpen = false;
            }
        }
        if (activity.isMoreMenuSelected()) {
            activity.hideMoreMenu();
        }
        if (activity.beautyActive && activity.filterPanel != null) {
            // With beauty active, a click is simulated on the filter panel before the ratio
            // changes.
            activity.filterPanel.performClick();
        }
        // The cycle runs from ratio4x3Selected to ratioFullScreenSelected to ratioSquareSelected and back to
        // ratio4x3Selected. Each branch leaves at most one flag true, sets the icon for the new state,
        // and marks IndicatorState.ratioChanged.
        if (CameraMainActivity.ratio4x3Selected) {
            CameraMainActivity.ratio4x3Selected = false;
            CameraMainActivity.ratioFullScreenSelected = true;
            CameraMainActivity.ratioSquareSelected = false;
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
        } else if (CameraMainActivity.ratioFullScreenSelected) {
            CameraMainActivity.ratio4x3Selected = false;
            CameraMainActivity.ratioFullScreenSelected = false;
            CameraMainActivity.ratioSquareSelected = true;
            activity.ratioButton.setImageResource(R.drawable.ic_ratio_1x1);
            IndicatorState.ratioChanged = true;
            activity.bitmapCaptured = false;
            activity.resetCameraState();
            // Only the square state uses the square zoom background; 4:3 and full screen share the
            // default one. Each layout is skipped if it is null.
            if (activity.rearZoomLayout != null) {
                activity.rearZoomLayout.setBackgroundResource(R.drawable.zoom_leans_layout_square_bg);
            }
            if (activity.frontZoomLayout != null) {
                activity.frontZoomLayout.setBackgroundResource(R.drawable.zoom_leans_layout_square_bg);
            }
        } else {
            // This branch also catches the state where no ratio flag is set, which then lands on
            // 4:3.
            CameraMainActivity.ratio4x3Selected = true;
            CameraMainActivity.ratioFullScreenSelected = false;
            CameraMainActivity.ratioSquareSelected = false;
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
