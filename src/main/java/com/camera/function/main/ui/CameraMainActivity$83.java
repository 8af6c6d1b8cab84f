/*
 * Indicator listener that switches modes directly, but only when IndicatorState.instantSwitch is
 * set; otherwise both callbacks return at once. onIndicatorPreview acts on the index it is given.
 * For 1 it sends switch message 1 to cameraHandler, and for 2, or 0 with a ratio flag set, it
 * exits collage mode. onIndicatorSettled applies the mode's menus, buttons, video toggle, flash
 * layout, preview mask and CameraApplication flags. Its per-index rules match those of
 * CameraMainActivity$82$3$1 and CameraMainActivity$82$3, which run only when instantSwitch is
 * false.
 */
package com.camera.function.main.ui;

import android.os.Message;
import android.view.View;

import com.camera.function.main.indicator.IndicatorState;
import com.camera.function.main.indicator.IndicatorView;

final class CameraMainActivity$83 implements IndicatorView.IndicatorListener {
    final CameraMainActivity activity;

    CameraMainActivity$83(final CameraMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onIndicatorPreview(final int indicatorState) {
        // When instantSwitch is false, the handler path through the blurred mask does the
        // switching, so this returns.
        if (!IndicatorState.instantSwitch) {
            return;
        }

        Message switchMsg;
        switch (indicatorState) {
            case 0:
                // Index 0 reaches exitCollageMode only when some ratio is selected. Index 1 sends
                // the switch message and returns first, index 2 falls to exitCollageMode, and any
                // other value returns.
                if (!CameraMainActivity.ratioFullScreenSelected && !CameraMainActivity.ratio4x3Selected && !CameraMainActivity.ratioSquareSelected) {
                    return;
                }
                break;
            case 1:
                switchMsg = Message.obtain();
                switchMsg.what = 1;
                this.activity.cameraHandler.sendMessage(switchMsg);
                return;
            case 2:
                break;
            default:
                return;
        }
        // This is reached only for index 2, or index 0 with a ratio flag set.
        this.activity.exitCollageMode();
    }

    @Override
    public final void onIndicatorSettled(int state) {
        // When instantSwitch is false, CameraMainActivity$82$3 applies these steps after the
        // blurred mask is shown.
        if (!IndicatorState.instantSwitch) {
            return;
        }

        switch (state) {
            case 0:
                this.activity.hideMoreMenu();

                if (this.activity.isSeekBarShown()) {
                    this.activity.hideSeekBars();
                }

                // ratioButton, collageButton and effectButtonBar are each null-checked before use.
                // effectButtonBar is left unchanged while bottomControlsHidden is true.
                if (this.activity.ratioButton != null) {
                    this.activity.ratioButton.setVisibility(View.VISIBLE);
                }

                if (this.activity.collageButton != null) {
                    this.activity.collageButton.setVisibility(View.VISIBLE);
                }

                if (this.activity.effectButtonBar != null && !this.activity.bottomControlsHidden) {
                    this.activity.effectButtonBar.setVisibility(View.VISIBLE);
                }

                // toggleVideoMode runs on indexes 0 and 2 when videoModeOn is set, and on
                // index 1 when it is not.
                if (this.activity.videoModeOn) {
                    CameraMainActivity.toggleVideoMode(this.activity);
                }

                CameraMainActivity.updateFlashLayoutVisibility(this.activity);

                // Precedence is ratioFullScreenSelected, then ratio4x3Selected, then ratioSquareSelected; with none
                // set updateMaskForRatio is not called.
                if (CameraMainActivity.ratioFullScreenSelected) {
                    this.activity.updateMaskForRatio("fs");
                } else if (CameraMainActivity.ratio4x3Selected) {
                    this.activity.updateMaskForRatio("4x3");
                } else if (CameraMainActivity.ratioSquareSelected) {
                    if (!this.activity.cameraSession.isRatioSupported("1x1")) {
                        CameraApplication.squareSupported = false;
                        this.activity.updateMaskForRatio("1x1");
                    } else {
                        CameraApplication.squareSupported = true;
                        this.activity.updateMaskForRatio("1x1");
                    }

                }

                // In photo mode both application-wide flags are false.
                CameraApplication.isVideoMode = false;
                CameraApplication.extraModeActive = false;
                break;
            case 1:
                this.activity.hideMoreMenu();
                // In video mode, leavePhotoMode runs before the video toggle, and the ratio and
                // collage buttons are removed from the layout.
                this.activity.leavePhotoMode();

                if (this.activity.isSeekBarShown()) {
                    this.activity.hideSeekBars();
                }

                if (this.activity.ratioButton != null) {
                    this.activity.ratioButton.setVisibility(View.GONE);
                }

                if (this.activity.collageButton != null) {
                    this.activity.collageButton.setVisibility(View.GONE);
                }

                if (this.activity.effectButtonBar != null && !this.activity.bottomControlsHidden) {
                    this.activity.effectButtonBar.setVisibility(View.VISIBLE);
                }

                if (!this.activity.videoModeOn) {
                    CameraMainActivity.toggleVideoMode(this.activity);
                }

                // An enabled collage is shut down for video: its indicator is hidden, collage mode
                // is exited and the session's collage mode is set to 0.
                if (this.activity.collageEnabled) {

                    this.activity.collageIndicator.setVisibility(View.GONE);
                    this.activity.exitCollageMode();
                    this.activity.cameraSession.setCollageMode(0);
                }

                CameraMainActivity.updateFlashLayoutVisibility(this.activity);
                // updateVideoOptions runs after the flash update and only on index 1.
                CameraMainActivity.updateVideoOptions(this.activity);

                CameraApplication.isVideoMode = true;
                CameraApplication.extraModeActive = false;
                break;
            case 2:
                this.activity.hideMoreMenu();
                this.activity.leavePhotoMode();

                if (this.activity.isSeekBarShown()) {
                    this.activity.hideSeekBars();
                }

                if (this.activity.videoModeOn) {
                    CameraMainActivity.toggleVideoMode(this.activity);
                }

                this.activity.updateZoomLensVisibility();
                // Index 2 always uses the 4x3 mask, regardless of the ratio flags.
                this.activity.updateMaskForRatio("4x3");
                CameraApplication.isVideoMode = false;
                CameraApplication.extraModeActive = false;
                break;
            default:
                break;
        }
    }
}
