/*
 * Toggles exposure lock, using the button's selected state as the lock flag. When the button is
 * not selected, it shows the locked icon, selects the button, hides the exposure icon, bar and
 * label, locks exposure on the camera session and shows the exposure lock message. When it is
 * selected, resetExposureLock handles the unlock.
 */
package com.camera.function.main.ui;

import android.view.View;

import com.sytenia.s21.ultra.camera.s21camera.R;

final class CameraMainActivity$132 implements View.OnClickListener
{
    final CameraMainActivity activity;

    CameraMainActivity$132(final CameraMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        if (!this.activity.exposureLockButton.isSelected()) {
            this.activity.exposureLockButton.setImageResource(R.drawable.exposure_locked);
            // The button is selected before exposure is locked, so the next tap takes the unlock
            // branch.
            this.activity.exposureLockButton.setSelected(true);
            // Both branches hide the icon, bar and label; only the non-fixed
            // branch also closes an open exposure panel.
            if (this.activity.glRender.exposureFixed) {
                this.activity.exposureIconStart.setVisibility(View.INVISIBLE);
                this.activity.exposureSeekBar.setVisibility(View.INVISIBLE);
                this.activity.exposureLabel.setVisibility(View.INVISIBLE);
            }
            else {
                if (this.activity.isSeekBarShown()) {
                    this.activity.hideSeekBars();
                }
                this.activity.exposureIconStart.setVisibility(View.INVISIBLE);
                this.activity.exposureSeekBar.setVisibility(View.INVISIBLE);
                this.activity.exposureLabel.setVisibility(View.INVISIBLE);
            }
            // cameraSession must be non-null here.
            this.activity.cameraSession.lockExposure();
            // The message text comes from the exposure_lock string resource.
            this.activity.showMessage(this.activity.getResources().getString(R.string.exposure_lock));
        }
        else {
            this.activity.resetExposureLock();
        }
    }
}
