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

    /**
     * Handles edge swipes and page switches across indicator positions 0 to 2.
     */
    final CameraMainActivity this$0;

    CameraMainActivity$112(CameraMainActivity cameramainactivity) {
        this$0 = cameramainactivity;
    }

    @Override
    public final void onLeftEdgeSwipe() {
        this$0.cancelPermissionChecker();
        this$0.hideCountdownLabel();
        if (!CameraSession.gesturesLocked && !this$0.cameraRestartPending) {
            try {
                if (CameraMainActivity.soundEnabled) {
                    CameraMainActivity.switchCamera(this$0, 1);
                }
            } catch (Exception e) {
                return;
            }
        }
    }

    @Override
    public final void onRightEdgeSwipe() {
        this$0.cancelPermissionChecker();
        this$0.hideCountdownLabel();
        if (!CameraSession.gesturesLocked && !this$0.cameraRestartPending) {
            try {
                if (CameraMainActivity.soundEnabled) {
                    CameraMainActivity.switchCamera(this$0, 2);
                }
            } catch (Exception e) {
                return;
            }
        }
    }

    @Override
    public final void onNextPage() {
        if (IndicatorState.getCurrentIndex() >= 2 || this$0.isRecording || this$0.cameraRestartPending) {
            return;
        }
        this$0.bitmapCaptured = false;
        this$0.resetCameraState();
        this$0.indicatorView.switchToNext(true);
    }

    @Override
    public final void onNextPageFast() {
        if (IndicatorState.getCurrentIndex() >= 2 || this$0.isRecording || this$0.cameraRestartPending) {
            return;
        }
        this$0.bitmapCaptured = true;
        this$0.resetCameraState();
        this$0.indicatorView.switchToNext(false);
        MobclickAgent.onEvent(this$0, "page_fast_switch ");
    }

    @Override
    public final void onPreviousPage() {
        if (IndicatorState.getCurrentIndex() <= 0 || this$0.isRecording || this$0.cameraRestartPending) {
            return;
        }
        this$0.bitmapCaptured = false;
        this$0.resetCameraState();
        this$0.indicatorView.switchToPrevious(true);
    }

    @Override
    public final void onPreviousPageFast() {
        if (IndicatorState.getCurrentIndex() <= 0 || this$0.isRecording || this$0.cameraRestartPending) {
            return;
        }
        this$0.bitmapCaptured = true;
        this$0.resetCameraState();
        this$0.indicatorView.switchToPrevious(false);
        MobclickAgent.onEvent(this$0, "page_fast_switch ");
    }
}
