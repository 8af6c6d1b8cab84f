/*
 * Picks HD from the video size panel in the same steps as the other size handlers, with
 * ic_video_hd on the main button, the hd item and hdLabel marked as selected, and video_size_hd as
 * the saved value.
 */
package com.camera.function.main.ui;

import android.graphics.Color;
import android.preference.PreferenceManager;
import android.view.View;

import com.sytenia.s21.ultra.camera.s21camera.R;

final class CameraMainActivity$91 implements View.OnClickListener {
    final CameraMainActivity activity;

    CameraMainActivity$91(CameraMainActivity activity) {
        this.activity =   activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.videoSizePanel.setVisibility(View.GONE);
        // All icons and colours are set before the preference writes, so the panel looks the same
        // whichever lens is in use.
        this.activity.videoSizeButton.setImageResource(R.drawable.ic_video_hd);
        this.activity.uhdItemIcon.setImageResource(R.drawable.ic_video_item_uhd);
        this.activity.fhdItemIcon.setImageResource(R.drawable.ic_video_item_fhd);
        this.activity.squareItemIcon.setImageResource(R.drawable.ic_video_item_1_1);
        this.activity.hdItemIcon.setImageResource(R.drawable.ic_video_item_hd_sel);
        this.activity.vgaItemIcon.setImageResource(R.drawable.ic_video_item_vga);
        this.activity.uhdLabel.setTextColor(Color.WHITE);
        this.activity.fhdLabel.setTextColor(Color.WHITE);
        // Yellow is the selected colour.
        this.activity.hdLabel.setTextColor(Color.YELLOW);
        this.activity.labelBottom.setTextColor(Color.WHITE);
        this.activity.labelCenter.setTextColor(Color.WHITE);
        // Front and rear lenses keep separate keys, so choosing HD here leaves the other lens's
        // saved size as it was.
        if ( this.activity.glRender.isFrontCamera) {
            (PreferenceManager.getDefaultSharedPreferences(CameraApplication.getAppContext()).edit()).putBoolean("change_front_video_size", true).apply();
            (PreferenceManager.getDefaultSharedPreferences( this.activity).edit()).putString("front_camera_video_size", "video_size_hd").apply();
        } else {
            (PreferenceManager.getDefaultSharedPreferences(CameraApplication.getAppContext()).edit()).putBoolean("change_rear_video_size", true).apply();
            (PreferenceManager.getDefaultSharedPreferences( this.activity).edit()).putString("rear_camera_video_size", "video_size_hd").apply();
        }
         // Clearing bitmapCaptured and calling resetCameraState come last, after the HD value has
         // been saved.
         this.activity.bitmapCaptured = false;
         this.activity.resetCameraState();
    }
}
