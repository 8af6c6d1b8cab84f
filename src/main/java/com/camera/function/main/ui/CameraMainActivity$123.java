/*
 * Turns shutter press and release into video recording or burst shooting. In video mode a press
 * checks the microphone permission, clears panels, shows the progress ring and queues message 275
 * on recordHandler after 200 ms. In photo mode without HDR, a press starts the burst handler
 * instead. The release uses the same tests to pick its branch: it cancels the queued message if
 * recording never began, stops recording now or after a minimum time, or ends the burst. Both
 * methods read and write activity fields and static CameraApplication flags.
 */
package com.camera.function.main.ui;

import android.view.View;

import com.base.common.toast.Toaster;
import com.blankj.utilcode.util.PermissionUtils;
import com.camera.function.main.ui.module.TakePhotoButton;
import com.sytenia.s21.ultra.camera.s21camera.R;

final class CameraMainActivity$123 implements TakePhotoButton.CaptureListener
{
    final CameraMainActivity activity;

    CameraMainActivity$123(final CameraMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCaptureDown() {
        if (CameraApplication.isVideoMode && !this.activity.isBusy) {
            try {
                // A missing RECORD_AUDIO grant triggers a request and stops here, so recording
                // never starts without the microphone.
                if (!PermissionUtils.isGranted("android.permission.RECORD_AUDIO")) {
                    this.activity.requestMicrophonePermission();
                    return;
                }
            }
            catch (Exception ex) {
                // If the permission check itself throws, the denied-forever message is shown and
                // nothing starts; a failure to show it is swallowed.
                try {
                    Toaster.makeText(this.activity, R.string.microphone_permission_denied_forever_message).show();
                }
                catch (Exception ex2) {}
                return;
            }
            try {
                if (this.activity.stickerShown) {
                    this.activity.stickerView.hide();
                }
                if (this.activity.isPanelShown) {
                    this.activity.restoreMainControls();
                }
                this.activity.hideSeekBars();
                this.activity.startRecordPress();
                CameraMainActivity.clearBusyFlags();
                this.activity.progressBar.setVisibility(View.VISIBLE);
                // Ratios strictly between 1.8 and 1.9 (say 1.85) grow the ring to 1.3x; any other
                // ratio, such as 2.0 or 1.33, uses 1.2x.
                if (CameraMainActivity.aspectRatio > 1.8 && CameraMainActivity.aspectRatio < 1.9) {
                    this.activity.progressBar.animate().scaleX(1.3f).scaleY(1.3f).setDuration(200L).start();
                }
                else {
                    this.activity.progressBar.animate().scaleX(1.2f).scaleY(1.2f).setDuration(200L).start();
                }
                // Starting the recording is left to recordHandler after 200 ms; onCaptureUp
                // removes this message if the button is released before recording begins.
                this.activity.recordHandler.sendEmptyMessageDelayed(275, 200L);
            }
            catch (Exception ex) {}
            return;
        }
        // Burst runs only when the setting at index 1 is not "hdr_on"; onCaptureUp repeats these
        // three checks before stopping a burst.
        if (!this.activity.videoModeOn && !this.activity.settingStates.get(1).equals("hdr_on") && !this.activity.isBusy) {
            this.activity.burstInProgress = true;
            this.activity.hideSeekBars();
            CameraApplication.isBurstShooting = true;
            this.activity.burstHandler.sendEmptyMessage(0);
        }
    }

    @Override
    public void onCaptureUp() {
        // Every branch ends in break or return, so the loop body runs once.
        while (true) {
            if (CameraApplication.isVideoMode && !this.activity.isBusy) {
                // A release before recording has started cancels the queued start and puts the
                // button back.
                if (!CameraApplication.isRecording) {
                    this.activity.recordHandler.removeMessages(275);
                    this.activity.endRecordPress();
                    this.activity.restoreRecordButton();
                    CameraMainActivity.clearBusyFlags();
                    break;
                }
                CameraApplication.isRecording = false;
                if (this.activity.shutterButton != null) {
                    if (CameraMainActivity.aspectRatio > 1.8) {
                        this.activity.shutterButton.setImageResource(R.drawable.ic_record_s8);
                    }
                    else {
                        this.activity.shutterButton.setImageResource(R.drawable.ic_record);
                    }
                }
                // An elapsed time since recordStartTime from 1200 to 10000 ms stops recording at
                // once.
                if (System.currentTimeMillis() - this.activity.recordStartTime >= 1200L && System.currentTimeMillis() - this.activity.recordStartTime <= 10000L) {
                    CameraMainActivity.clearBusyFlags();
                    this.activity.endRecordPress();
                    this.activity.restoreRecordButton();
                    if (this.activity.cameraSession != null) {
                        this.activity.cameraSession.stopRecording();
                        this.activity.onCaptureFinished();
                        return;
                    }
                    break;
                }
                // Otherwise the stop waits until 1900 ms after the start. Released at 500 ms, it
                // runs 1400 ms later. At 12000 ms the delay is -10100, so it runs without waiting.
                this.activity.getWindow().getDecorView().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        CameraMainActivity.clearBusyFlags();
                        activity.endRecordPress();
                        activity.restoreRecordButton();
                        if (activity.cameraSession != null) {
                            activity.cameraSession.stopRecording();
                            activity.onCaptureFinished();
                        }
                    }
                }, 1900L - (System.currentTimeMillis() - this.activity.recordStartTime));
                break;
            }
            // Mirrors the burst test in onCaptureDown, so only a burst that could have started is
            // stopped.
            if (this.activity.videoModeOn || this.activity.settingStates.get(1).equals("hdr_on") || this.activity.isBusy) {
                break;
            }
            this.activity.burstInProgress = false;
            CameraMainActivity.stopBurstShot(this.activity);
            CameraApplication.isBurstShooting = false;
            this.activity.burstCountText.setText("");
            this.activity.burstCountText.setVisibility(View.GONE);
            return;
        }
    }
}
