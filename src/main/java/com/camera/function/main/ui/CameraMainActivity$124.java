/*
 * Picks the shutter icon for its normal and pressed looks from three inputs: videoModeOn,
 * videoRecording and whether aspectRatio is above 1.8. Photo mode ignores videoRecording and uses
 * the take-photo icons. Video mode uses the record-end icons while recording and the record icons
 * otherwise. A ratio above 1.8 selects the _s8 variant. For example, video mode, not recording, at
 * ratio 2.0 gives ic_record_s8 normally and ic_record_pressed_s8 when pressed. Both methods share
 * this decision table and differ only by the pressed images, so a new case must be added to both.
 */
package com.camera.function.main.ui;

import com.camera.function.main.ui.module.TakePhotoButton;
import com.sytenia.s21.ultra.camera.s21camera.R;

final class CameraMainActivity$124 implements TakePhotoButton.ButtonStateListener
{
    final CameraMainActivity activity;

    CameraMainActivity$124(final CameraMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void showNormalIcon() {
        if (this.activity.videoModeOn) {
            if (this.activity.videoRecording) {
                // The test is strict, so a ratio of exactly 1.8 gets the plain icons.
                if (CameraMainActivity.aspectRatio > 1.8) {
                    this.activity.shutterButton.setImageResource(R.drawable.ic_record_end_s8);
                }
                else {
                    this.activity.shutterButton.setImageResource(R.drawable.ic_record_end);
                }
            }
            else if (CameraMainActivity.aspectRatio > 1.8) {
                this.activity.shutterButton.setImageResource(R.drawable.ic_record_s8);
            }
            else {
                this.activity.shutterButton.setImageResource(R.drawable.ic_record);
            }
        }
        else if (CameraMainActivity.aspectRatio > 1.8) {
            this.activity.shutterButton.setImageResource(R.drawable.ic_take_photo_s8);
        }
        else {
            this.activity.shutterButton.setImageResource(R.drawable.ic_take_photo);
        }
    }

    @Override
    public void showPressedIcon() {
        if (this.activity.videoModeOn) {
            if (this.activity.videoRecording) {
                if (CameraMainActivity.aspectRatio > 1.8) {
                    this.activity.shutterButton.setImageResource(R.drawable.ic_record_end_pressed_s8);
                }
                else {
                    this.activity.shutterButton.setImageResource(R.drawable.ic_record_end_pressed);
                }
            }
            else if (CameraMainActivity.aspectRatio > 1.8) {
                this.activity.shutterButton.setImageResource(R.drawable.ic_record_pressed_s8);
            }
            else {
                this.activity.shutterButton.setImageResource(R.drawable.ic_record_pressed);
            }
        }
        else if (CameraMainActivity.aspectRatio > 1.8) {
            this.activity.shutterButton.setImageResource(R.drawable.ic_take_photo_pressed_s8);
        }
        else {
            this.activity.shutterButton.setImageResource(R.drawable.ic_take_photo_pressed);
        }
    }
}
