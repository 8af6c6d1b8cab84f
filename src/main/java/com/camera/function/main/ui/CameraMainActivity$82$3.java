package com.camera.function.main.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.camera.function.main.indicator.IndicatorState;
import com.sytenia.s21.ultra.camera.s21camera.R;

/**
 * Runs on captureHandler with the blurred frame; shows the mask, then does settle work only when
 * instantSwitch is off, since onIndicatorSettled covers that case.
 */
final class CameraMainActivity$82$3 implements Runnable {
    final CameraMainActivity$82 this$1;
    final ImageView val$imgView;
    final Bitmap val$blurredBitmap;

    CameraMainActivity$82$3(final CameraMainActivity$82 cameraMainActivity$82, final ImageView imgView,
                            final Bitmap blurredBitmap) {
        this.this$1 = cameraMainActivity$82;
        this.val$imgView = imgView;
        this.val$blurredBitmap = blurredBitmap;
    }

    @Override
    public final void run() {
        this.val$imgView.setImageBitmap(this.val$blurredBitmap);
        this.this$1.this$0.findViewById(R.id.mask_view).setVisibility(View.VISIBLE);

        // The index is read once and passed to the follow-up runnable so both act on the same
        // value.
        final int indicatorState = IndicatorState.getCurrentIndex();
        if (IndicatorState.instantSwitch) return;

        switch (indicatorState) {
            case 0:
                this.this$1.this$0.hideMoreMenu();

                if (this.this$1.this$0.isSeekBarShown()) {
                    this.this$1.this$0.hideSeekBars();
                }

                if (this.this$1.this$0.ratioButton != null) {
                    this.this$1.this$0.ratioButton.setVisibility(View.VISIBLE);
                }

                if (this.this$1.this$0.collageButton != null) {
                    this.this$1.this$0.collageButton.setVisibility(View.VISIBLE);
                }

                if (this.this$1.this$0.bottomBar4 != null && !this.this$1.this$0.isRecording) {
                    this.this$1.this$0.bottomBar4.setVisibility(View.VISIBLE);
                }

                // cancelGalleryHide triggers access$31200 on indexes 0 and 2, but its negation
                // does on index 1.
                if (this.this$1.this$0.cancelGalleryHide) {
                    CameraMainActivity.toggleVideoMode(this.this$1.this$0);
                }

                CameraMainActivity.updateFlashLayoutVisibility(this.this$1.this$0);

                // Precedence is faceDetectEnabled, then gridEnabled, then isCapturing; with none
                // set access$4900 is not called.
                if (CameraMainActivity.faceDetectEnabled) {
                    this.this$1.this$0.updateMaskForRatio("fs");
                } else if (CameraMainActivity.gridEnabled) {
                    this.this$1.this$0.updateMaskForRatio("4x3");
                } else if (CameraMainActivity.isCapturing) {
                    // Both branches pass "1x1"; only squareSupported records what isRatioSupported
                    // returned.
                    if (!this.this$1.this$0.cameraController.isRatioSupported("1x1")) {
                        CameraApplication.squareSupported = false;
                        this.this$1.this$0.updateMaskForRatio("1x1");
                    } else {
                        CameraApplication.squareSupported = true;
                        this.this$1.this$0.updateMaskForRatio("1x1");
                    }
                }

                // Index 1 is the only one that sets isVideoMode; every index clears
                // extraModeActive.
                CameraApplication.isVideoMode = false;
                CameraApplication.extraModeActive = false;
                break;
            case 1:
                this.this$1.this$0.hideMoreMenu();
                this.this$1.this$0.leavePhotoMode();

                if (this.this$1.this$0.isSeekBarShown()) {
                    this.this$1.this$0.hideSeekBars();
                }

                if (this.this$1.this$0.ratioButton != null) {
                    this.this$1.this$0.ratioButton.setVisibility(View.GONE);
                }

                if (this.this$1.this$0.collageButton != null) {
                    this.this$1.this$0.collageButton.setVisibility(View.GONE);
                }

                if (this.this$1.this$0.bottomBar4 != null && !this.this$1.this$0.isRecording) {
                    this.this$1.this$0.bottomBar4.setVisibility(View.VISIBLE);
                }

                if (!this.this$1.this$0.cancelGalleryHide) {
                    CameraMainActivity.toggleVideoMode(this.this$1.this$0);
                }

                // On index 1 an active collage is hidden and the controller set to collage mode 0.
                if (this.this$1.this$0.collageEnabled) {

                    this.this$1.this$0.collageIndicator.setVisibility(View.GONE);
                    this.this$1.this$0.exitCollageMode();
                    this.this$1.this$0.cameraController.setCollageMode(0);
                }

                CameraMainActivity.updateFlashLayoutVisibility(this.this$1.this$0);
                CameraMainActivity.updateVideoOptions(this.this$1.this$0);

                CameraApplication.isVideoMode = true;
                CameraApplication.extraModeActive = false;
                break;
            case 2:
                this.this$1.this$0.hideMoreMenu();
                this.this$1.this$0.leavePhotoMode();

                if (this.this$1.this$0.isSeekBarShown()) {
                    this.this$1.this$0.hideSeekBars();
                }

                if (this.this$1.this$0.cancelGalleryHide) {
                    CameraMainActivity.toggleVideoMode(this.this$1.this$0);
                }

                this.this$1.this$0.updateZoomLensVisibility();
                // Index 2 always passes "4x3", whatever the flags.
                this.this$1.this$0.updateMaskForRatio("4x3");
                CameraApplication.isVideoMode = false;
                CameraApplication.extraModeActive = false;
                break;
            default:
                break;
        }

        // Posted even when the index matches no case; the follow-up ignores unknown values.
        this.this$1.this$0.indicatorScroller.postDelayed(new CameraMainActivity$82$3$1(this, indicatorState), 50);
    }
}
