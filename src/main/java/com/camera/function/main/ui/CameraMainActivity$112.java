/*
 * Turns preview swipes into camera switches and indicator page changes. Edge swipes call
 * switchCamera with 1 or 2. Page moves reset the camera state and step the indicator view forward
 * or back. Every page move is refused while the bottom controls are hidden or a video is
 * recording.
 */
package com.camera.function.main.ui;

import com.camera.function.main.glessential.CameraSession;
import com.camera.function.main.indicator.IndicatorState;
import com.umeng.analytics.MobclickAgent;

/**
 * 页面切换监听器内部类。
 * 处理相机页面的左右滑动切换，包括：
 * - 上一页/下一页
 * - 快速切换
 */
final class CameraMainActivity$112 implements CameraSession.PageSwitchListener {

    final CameraMainActivity activity;

    CameraMainActivity$112(CameraMainActivity cameramainactivity) {
        activity = cameramainactivity;
    }

    @Override
    public final void onLeftEdgeSwipe() {
        activity.cancelPendingToast();
        activity.hideCountdownLabel();
        // The toast and countdown label are cleared even when the swipe is then ignored. Any
        // exception thrown by switchCamera is swallowed.
        if (!CameraSession.gesturesLocked && !activity.videoRecording) {
            try {
                if (CameraMainActivity.controlsEnabled) {
                    CameraMainActivity.switchCamera(activity, 1);
                }
            } catch (Exception e) {
                return;
            }
        }
    }

    @Override
    public final void onRightEdgeSwipe() {
        activity.cancelPendingToast();
        activity.hideCountdownLabel();
        if (!CameraSession.gesturesLocked && !activity.videoRecording) {
            try {
                if (CameraMainActivity.controlsEnabled) {
                    CameraMainActivity.switchCamera(activity, 2);
                }
            } catch (Exception e) {
                return;
            }
        }
    }

    @Override
    public final void onNextPage() {
        // The index is kept from 0 to 2: forward moves stop at 2 and backward moves stop at 0.
        if (IndicatorState.getCurrentIndex() >= 2 || activity.bottomControlsHidden || activity.videoRecording) {
            return;
        }
        activity.bitmapCaptured = false;
        activity.resetCameraState();
        activity.indicatorView.switchToNext(true);
    }

    @Override
    public final void onNextPageFast() {
        if (IndicatorState.getCurrentIndex() >= 2 || activity.bottomControlsHidden || activity.videoRecording) {
            return;
        }
        // Fast switches set bitmapCaptured to true and pass false to the indicator, where normal
        // switches do the opposite. Apart from that and the analytics event, the two paths match.
        activity.bitmapCaptured = true;
        activity.resetCameraState();
        activity.indicatorView.switchToNext(false);
        MobclickAgent.onEvent(activity, "page_fast_switch ");
    }

    @Override
    public final void onPreviousPage() {
        if (IndicatorState.getCurrentIndex() <= 0 || activity.bottomControlsHidden || activity.videoRecording) {
            return;
        }
        activity.bitmapCaptured = false;
        activity.resetCameraState();
        activity.indicatorView.switchToPrevious(true);
    }

    @Override
    public final void onPreviousPageFast() {
        if (IndicatorState.getCurrentIndex() <= 0 || activity.bottomControlsHidden || activity.videoRecording) {
            return;
        }
        activity.bitmapCaptured = true;
        activity.resetCameraState();
        activity.indicatorView.switchToPrevious(false);
        MobclickAgent.onEvent(activity, "page_fast_switch ");
    }
}
