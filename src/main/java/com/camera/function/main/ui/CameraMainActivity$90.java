/*
 * Selects FHD from the video size panel: it hides the panel, puts the FHD icon on the size button,
 * gives only the FHD item its _sel icon and yellow label, stores video_size_fhd under the current
 * lens's key and then resets the camera state.
 */
package com.camera.function.main.ui;

import android.graphics.Color;
import android.preference.PreferenceManager;
import android.view.View;

import com.sytenia.s21.ultra.camera.s21camera.R;

final class CameraMainActivity$90 implements View.OnClickListener {
    final CameraMainActivity activity;

    CameraMainActivity$90(CameraMainActivity activity) {
        this.activity =   activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.videoSizePanel.setVisibility(View.GONE);
        this.activity.videoSizeButton.setImageResource(R.drawable.ic_video_fhd);
        this.activity.uhdItemIcon.setImageResource(R.drawable.ic_video_item_uhd);
        this.activity.fhdItemIcon.setImageResource(R.drawable.ic_video_item_fhd_sel);
        this.activity.squareItemIcon.setImageResource(R.drawable.ic_video_item_1_1);
        this.activity.hdItemIcon.setImageResource(R.drawable.ic_video_item_hd);
        this.activity.vgaItemIcon.setImageResource(R.drawable.ic_video_item_vga);
        // The labels line up with the items: uhdLabel for UHD, fhdLabel, hdLabel, labelBottom for
        // 1:1, and labelCenter for VGA.
        this.activity.uhdLabel.setTextColor(Color.WHITE);
        this.activity.fhdLabel.setTextColor(Color.YELLOW);
        this.activity.hdLabel.setTextColor(Color.WHITE);
        this.activity.labelBottom.setTextColor(Color.WHITE);
        this.activity.labelCenter.setTextColor(Color.WHITE);
        // glRender.isFrontCamera decides which pair of keys is written, front_ or rear_; the
        // change flag is set to true and is never cleared here.
        if ( this.activity.glRender.isFrontCamera) {
            (PreferenceManager.getDefaultSharedPreferences(CameraApplication.getAppContext()).edit()).putBoolean("change_front_video_size", true).apply();
            (PreferenceManager.getDefaultSharedPreferences( this.activity).edit()).putString("front_camera_video_size", "video_size_fhd").apply();
        } else {
            (PreferenceManager.getDefaultSharedPreferences(CameraApplication.getAppContext()).edit()).putBoolean("change_rear_video_size", true).apply();
            (PreferenceManager.getDefaultSharedPreferences( this.activity).edit()).putString("rear_camera_video_size", "video_size_fhd").apply();
        }

         // When resetCameraState runs, the new size is already in the in-memory preferences and
         // bitmapCaptured is false.
         this.activity.bitmapCaptured = false;
         this.activity.resetCameraState();
    }
}
