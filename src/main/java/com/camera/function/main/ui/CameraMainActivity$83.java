package com.camera.function.main.ui;

import android.os.Message;
import android.view.View;

import com.camera.function.main.indicator.IndicatorState;
import com.camera.function.main.indicator.IndicatorView;

/**
 * Instant-switch path: both callbacks return at once unless IndicatorState.instantSwitch is set,
 * the opposite gate to $82$3.
 */
final class CameraMainActivity$83 implements IndicatorView.IndicatorListener {
    final CameraMainActivity this$0;

    CameraMainActivity$83(final CameraMainActivity activity) {
        this.this$0 = activity;
    }

    @Override
    public final void onIndicatorPreview(final int indicatorState) {
        if (!IndicatorState.instantSwitch) {
            return;
        }

        Message focusMsg;
        switch (indicatorState) {
            case 0:
                // Index 0 with none of the three flags leaves collage mode as is.
                if (!CameraMainActivity.faceDetectEnabled && !CameraMainActivity.gridEnabled && !CameraMainActivity.isCapturing) {
                    return;
                }
                break;
            case 1:
                focusMsg = Message.obtain();
                focusMsg.what = 1;
                this.this$0.cameraHandler.sendMessage(focusMsg);
                return;
            case 2:
                break;
            default:
                // Unknown indexes do nothing.
                return;
        }
        this.this$0.exitCollageMode();
    }

    @Override
    public final void onIndicatorSettled(int state) {
        if (!IndicatorState.instantSwitch) {
            return;
        }

        switch (state) {
            case 0:
                this.this$0.hideMoreMenu();

                if (this.this$0.isSeekBarShown()) {
                    this.this$0.hideSeekBars();
                }

                if (this.this$0.ratioButton != null) {
                    this.this$0.ratioButton.setVisibility(View.VISIBLE);
                }

                if (this.this$0.collageButton != null) {
                    this.this$0.collageButton.setVisibility(View.VISIBLE);
                }

                if (this.this$0.bottomBar4 != null && !this.this$0.isRecording) {
                    this.this$0.bottomBar4.setVisibility(View.VISIBLE);
                }

                // cancelGalleryHide calls access$31200 on indexes 0 and 2, its negation on index
                // 1.
                if (this.this$0.cancelGalleryHide) {
                    CameraMainActivity.toggleVideoMode(this.this$0);
                }

                CameraMainActivity.updateFlashLayoutVisibility(this.this$0);

                // Precedence is faceDetectEnabled, then gridEnabled, then isCapturing; with none
                // set access$4900 is not called.
                if (CameraMainActivity.faceDetectEnabled) {
                    this.this$0.updateMaskForRatio("fs");
                } else if (CameraMainActivity.gridEnabled) {
                    this.this$0.updateMaskForRatio("4x3");
                } else if (CameraMainActivity.isCapturing) {
                    // Both branches pass "1x1"; only squareSupported differs.
                    if (!this.this$0.cameraController.isRatioSupported("1x1")) {
                        CameraApplication.squareSupported = false;
                        this.this$0.updateMaskForRatio("1x1");
                    } else {
                        CameraApplication.squareSupported = true;
                        this.this$0.updateMaskForRatio("1x1");
                    }

                }

                // Only index 1 sets isVideoMode; all indexes clear extraModeActive.
                CameraApplication.isVideoMode = false;
                CameraApplication.extraModeActive = false;
                break;
            case 1:
                this.this$0.hideMoreMenu();
                this.this$0.leavePhotoMode();

                if (this.this$0.isSeekBarShown()) {
                    this.this$0.hideSeekBars();
                }

                if (this.this$0.ratioButton != null) {
                    this.this$0.ratioButton.setVisibility(View.GONE);
                }

                if (this.this$0.collageButton != null) {
                    this.this$0.collageButton.setVisibility(View.GONE);
                }

                if (this.this$0.bottomBar4 != null && !this.this$0.isRecording) {
                    this.this$0.bottomBar4.setVisibility(View.VISIBLE);
                }

                if (!this.this$0.cancelGalleryHide) {
                    CameraMainActivity.toggleVideoMode(this.this$0);
                }

                // Leaving for index 1 hides an active collage and sets collage mode 0.
                if (this.this$0.collageEnabled) {

                    this.this$0.collageIndicator.setVisibility(View.GONE);
                    this.this$0.exitCollageMode();
                    this.this$0.cameraController.setCollageMode(0);
                }

                CameraMainActivity.updateFlashLayoutVisibility(this.this$0);
                CameraMainActivity.updateVideoOptions(this.this$0);

                CameraApplication.isVideoMode = true;
                CameraApplication.extraModeActive = false;
                break;
            case 2:
                this.this$0.hideMoreMenu();
                this.this$0.leavePhotoMode();

                if (this.this$0.isSeekBarShown()) {
                    this.this$0.hideSeekBars();
                }

                if (this.this$0.cancelGalleryHide) {
                    CameraMainActivity.toggleVideoMode(this.this$0);
                }

                this.this$0.updateZoomLensVisibility();
                // Index 2 passes "4x3" regardless of the flags.
                this.this$0.updateMaskForRatio("4x3");
                CameraApplication.isVideoMode = false;
                CameraApplication.extraModeActive = false;
                break;
            default:
                break;
        }
    }
}
