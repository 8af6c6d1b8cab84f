/*
 * Applies the VGA choice from the video size panel: it closes the panel, sets ic_video_vga on the
 * size button and plain icons on the other four items, records video_size_vga for whichever lens
 * glRender reports, and ends by resetting the camera state.
 */
package com.camera.function.main.ui;

import android.graphics.Color;
import android.preference.PreferenceManager;
import android.view.View;

import com.sytenia.s21.ultra.camera.s21camera.R;

/**
 * Selects VGA video. Its item is vgaItemIcon with labelCenter, and those two get the _sel icon
 * and the yellow colour.
 */
final class CameraMainActivity$93 implements View.OnClickListener {
    final CameraMainActivity activity;

    CameraMainActivity$93(CameraMainActivity activity) {
        this.activity =   activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.videoSizePanel.setVisibility(View.GONE);
        this.activity.videoSizeButton.setImageResource(R.drawable.ic_video_vga);
        this.activity.uhdItemIcon.setImageResource(R.drawable.ic_video_item_uhd);
        this.activity.fhdItemIcon.setImageResource(R.drawable.ic_video_item_fhd);
        this.activity.squareItemIcon.setImageResource(R.drawable.ic_video_item_1_1);
        this.activity.hdItemIcon.setImageResource(R.drawable.ic_video_item_hd);
        this.activity.vgaItemIcon.setImageResource(R.drawable.ic_video_item_vga_sel);
        // White for the unselected labels, yellow for the chosen one.
        this.activity.uhdLabel.setTextColor(Color.WHITE);
        this.activity.fhdLabel.setTextColor(Color.WHITE);
        this.activity.hdLabel.setTextColor(Color.WHITE);
        this.activity.labelBottom.setTextColor(Color.WHITE);
        this.activity.labelCenter.setTextColor(Color.YELLOW);
        // The change flag and the size value use separate editors and separate apply() calls, and
        // both land in the same default preferences file.
        if ( this.activity.glRender.isFrontCamera) {
            (PreferenceManager.getDefaultSharedPreferences(CameraApplication.getAppContext()).edit()).putBoolean("change_front_video_size", true).apply();
            (PreferenceManager.getDefaultSharedPreferences( this.activity).edit()).putString("front_camera_video_size", "video_size_vga").apply();
        } else {
            (PreferenceManager.getDefaultSharedPreferences(CameraApplication.getAppContext()).edit()).putBoolean("change_rear_video_size", true).apply();
            (PreferenceManager.getDefaultSharedPreferences( this.activity).edit()).putString("rear_camera_video_size", "video_size_vga").apply();
        }
         // bitmapCaptured goes false on every size choice, including when VGA was already
         // selected.
         this.activity.bitmapCaptured = false;
         this.activity.resetCameraState();
    }
}
