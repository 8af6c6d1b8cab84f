/*
 * Handles a tap on the UHD item of the video size panel: it closes the panel, shows UHD on the
 * size button, redraws the five items so only UHD looks selected, saves the choice for the lens in
 * use and then resets the camera state.
 */
package com.camera.function.main.ui;

import android.graphics.Color;
import android.preference.PreferenceManager;
import android.view.View;

import com.sytenia.s21.ultra.camera.s21camera.R;

final class CameraMainActivity$89 implements View.OnClickListener {
    final CameraMainActivity activity;

    CameraMainActivity$89(CameraMainActivity activity) {
        this.activity =   activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.videoSizePanel.setVisibility(View.GONE);
        this.activity.videoSizeButton.setImageResource(R.drawable.ic_video_uhd);
        // Every item is set each time, not only the previously selected one, so the result does
        // not depend on which size was chosen before.
        this.activity.uhdItemIcon.setImageResource(R.drawable.ic_video_item_uhd_sel);
        this.activity.fhdItemIcon.setImageResource(R.drawable.ic_video_item_fhd);
        this.activity.squareItemIcon.setImageResource(R.drawable.ic_video_item_1_1);
        this.activity.hdItemIcon.setImageResource(R.drawable.ic_video_item_hd);
        this.activity.vgaItemIcon.setImageResource(R.drawable.ic_video_item_vga);
        this.activity.uhdLabel.setTextColor(Color.YELLOW);
        this.activity.fhdLabel.setTextColor(Color.WHITE);
        this.activity.hdLabel.setTextColor(Color.WHITE);
        this.activity.labelBottom.setTextColor(Color.WHITE);
        this.activity.labelCenter.setTextColor(Color.WHITE);
        // The choice is stored per lens, as the other size items store theirs.
        if (this.activity.glRender.isFrontCamera) {
            (PreferenceManager.getDefaultSharedPreferences(CameraApplication.getAppContext()).edit()).putBoolean("change_front_video_size", true).apply();
            (PreferenceManager.getDefaultSharedPreferences(this.activity).edit()).putString("front_camera_video_size", "video_size_uhd").apply();
        } else {
            (PreferenceManager.getDefaultSharedPreferences(CameraApplication.getAppContext()).edit()).putBoolean("change_rear_video_size", true).apply();
            (PreferenceManager.getDefaultSharedPreferences(this.activity).edit()).putString("rear_camera_video_size", "video_size_uhd").apply();
        }
         // Both preference writes land in the app's default preferences file whatever context is
         // passed, and apply() updates the in-memory values at once, so later reads of these keys
         // see video_size_uhd.
         this.activity.bitmapCaptured = false;
          // bitmapCaptured is already false when resetCameraState runs.
          this.activity.resetCameraState();
    }
}
