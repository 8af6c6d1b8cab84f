/*
 * Applies the visible mode change for the current indicator index once a blurred preview frame is
 * ready to cover the camera view. It puts the blurred bitmap into the mask image and shows
 * mask_view. Unless IndicatorState.instantSwitch is set, it then updates menus, buttons, the video
 * toggle, the flash layout, the preview mask ratio and the CameraApplication mode flags for index
 * 0, 1 or 2. Finally it posts CameraMainActivity$82$3$1 with the same index after 50 ms. When
 * instantSwitch is set, the indicator listener in CameraMainActivity$83 applies the same per-index
 * steps instead.
 */
package com.camera.function.main.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.camera.function.main.indicator.IndicatorState;
import com.sytenia.s21.ultra.camera.s21camera.R;

final class CameraMainActivity$82$3 implements Runnable {
    final CameraMainActivity$82 outer;
    /**
     * The view and bitmap are both built in case 2 of CameraMainActivity$82.handleMessage.
     */
    final ImageView blurMaskView;
    final Bitmap blurredBitmap;

    CameraMainActivity$82$3(final CameraMainActivity$82 cameraMainActivity$82, final ImageView blurMaskView,
                            final Bitmap blurredBitmap) {
        this.outer = cameraMainActivity$82;
        this.blurMaskView = blurMaskView;
        this.blurredBitmap = blurredBitmap;
    }

    @Override
    public final void run() {
        this.blurMaskView.setImageBitmap(this.blurredBitmap);
        // The mask is shown before any mode change, so the preview stays covered while controls
        // and camera mode change underneath it.
        this.outer.activity.findViewById(R.id.mask_view).setVisibility(View.VISIBLE);

        // The index is read once, so the switch below and the delayed follow-up both use the same
        // value.
        final int indicatorState = IndicatorState.getCurrentIndex();
        // With instantSwitch set, nothing after this line runs, including the delayed follow-up.
        if (IndicatorState.instantSwitch) return;

        switch (indicatorState) {
            case 0:
                this.outer.activity.hideMoreMenu();

                if (this.outer.activity.isSeekBarShown()) {
                    this.outer.activity.hideSeekBars();
                }

                // ratioButton, collageButton and effectButtonBar are each null-checked before use.
                // effectButtonBar is left as it is while bottomControlsHidden is true.
                if (this.outer.activity.ratioButton != null) {
                    this.outer.activity.ratioButton.setVisibility(View.VISIBLE);
                }

                if (this.outer.activity.collageButton != null) {
                    this.outer.activity.collageButton.setVisibility(View.VISIBLE);
                }

                if (this.outer.activity.effectButtonBar != null && !this.outer.activity.bottomControlsHidden) {
                    this.outer.activity.effectButtonBar.setVisibility(View.VISIBLE);
                }

                // toggleVideoMode runs on indexes 0 and 2 when videoModeOn is set, and on
                // index 1 when it is not.
                if (this.outer.activity.videoModeOn) {
                    CameraMainActivity.toggleVideoMode(this.outer.activity);
                }

                CameraMainActivity.updateFlashLayoutVisibility(this.outer.activity);

                // Precedence is ratioFullScreenSelected, then ratio4x3Selected, then ratioSquareSelected; with none
                // set updateMaskForRatio is not called.
                if (CameraMainActivity.ratioFullScreenSelected) {
                    this.outer.activity.updateMaskForRatio("fs");
                } else if (CameraMainActivity.ratio4x3Selected) {
                    this.outer.activity.updateMaskForRatio("4x3");
                } else if (CameraMainActivity.ratioSquareSelected) {
                    if (!this.outer.activity.cameraSession.isRatioSupported("1x1")) {
                        CameraApplication.squareSupported = false;
                        this.outer.activity.updateMaskForRatio("1x1");
                    } else {
                        CameraApplication.squareSupported = true;
                        this.outer.activity.updateMaskForRatio("1x1");
                    }
                }

                // In photo mode both application-wide flags are false.
                CameraApplication.isVideoMode = false;
                CameraApplication.extraModeActive = false;
                break;
            case 1:
                this.outer.activity.hideMoreMenu();
                // In video mode, leavePhotoMode runs before the video toggle, and the ratio and
                // collage buttons are removed from the layout.
                this.outer.activity.leavePhotoMode();

                if (this.outer.activity.isSeekBarShown()) {
                    this.outer.activity.hideSeekBars();
                }

                if (this.outer.activity.ratioButton != null) {
                    this.outer.activity.ratioButton.setVisibility(View.GONE);
                }

                if (this.outer.activity.collageButton != null) {
                    this.outer.activity.collageButton.setVisibility(View.GONE);
                }

                if (this.outer.activity.effectButtonBar != null && !this.outer.activity.bottomControlsHidden) {
                    this.outer.activity.effectButtonBar.setVisibility(View.VISIBLE);
                }

                if (!this.outer.activity.videoModeOn) {
                    CameraMainActivity.toggleVideoMode(this.outer.activity);
                }

                // Collage does not stay on in video mode: its indicator is hidden, collage mode is
                // exited and the session's collage mode is set to 0.
                if (this.outer.activity.collageEnabled) {

                    this.outer.activity.collageIndicator.setVisibility(View.GONE);
                    this.outer.activity.exitCollageMode();
                    this.outer.activity.cameraSession.setCollageMode(0);
                }

                CameraMainActivity.updateFlashLayoutVisibility(this.outer.activity);
                // updateVideoOptions runs after the flash update and only on index 1.
                CameraMainActivity.updateVideoOptions(this.outer.activity);

                CameraApplication.isVideoMode = true;
                CameraApplication.extraModeActive = false;
                break;
            case 2:
                this.outer.activity.hideMoreMenu();
                this.outer.activity.leavePhotoMode();

                if (this.outer.activity.isSeekBarShown()) {
                    this.outer.activity.hideSeekBars();
                }

                if (this.outer.activity.videoModeOn) {
                    CameraMainActivity.toggleVideoMode(this.outer.activity);
                }

                this.outer.activity.updateZoomLensVisibility();
                // Index 2 always uses the 4x3 mask, regardless of the ratio flags.
                this.outer.activity.updateMaskForRatio("4x3");
                CameraApplication.isVideoMode = false;
                CameraApplication.extraModeActive = false;
                break;
            default:
                break;
        }

        // View.postDelayed runs the follow-up on the UI thread 50 ms later, using the index read
        // above.
        this.outer.activity.indicatorScroller.postDelayed(new CameraMainActivity$82$3$1(this, indicatorState), 50);
    }
}
