/*
 * Handles the 1:1 choice in the video size panel: the panel closes, the size button switches to
 * ic_video_1_1, the other four items return to their plain icons and white text, and
 * video_size_1_1 is saved for the lens in use before the camera state is reset.
 */
package com.camera.function.main.ui;

import android.graphics.Color;
import android.preference.PreferenceManager;
import android.view.View;

import com.sytenia.s21.ultra.camera.s21camera.R;

/**
 * Selects 1:1 video. Its item is squareItemIcon with labelBottom, and those two get the selected icon
 * and yellow text.
 */
final class CameraMainActivity$92 implements View.OnClickListener {
    final CameraMainActivity activity;

    CameraMainActivity$92(CameraMainActivity activity) {
        this.activity =   activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.videoSizePanel.setVisibility(View.GONE);
        this.activity.videoSizeButton.setImageResource(R.drawable.ic_video_1_1);
        this.activity.uhdItemIcon.setImageResource(R.drawable.ic_video_item_uhd);
        this.activity.fhdItemIcon.setImageResource(R.drawable.ic_video_item_fhd);
        this.activity.squareItemIcon.setImageResource(R.drawable.ic_video_item_1_1_sel);
        this.activity.hdItemIcon.setImageResource(R.drawable.ic_video_item_hd);
        this.activity.vgaItemIcon.setImageResource(R.drawable.ic_video_item_vga);
        this.activity.uhdLabel.setTextColor(Color.WHITE);
        this.activity.fhdLabel.setTextColor(Color.WHITE);
        this.activity.hdLabel.setTextColor(Color.WHITE);
        this.activity.labelBottom.setTextColor(Color.YELLOW);
        this.activity.labelCenter.setTextColor(Color.WHITE);
        // With the front lens the keys written are change_front_video_size and
        // front_camera_video_size, otherwise the rear_ pair; for example, with the rear lens in
        // use, rear_camera_video_size becomes video_size_1_1.
        if ( this.activity.glRender.isFrontCamera) {
            (PreferenceManager.getDefaultSharedPreferences(CameraApplication.getAppContext()).edit()).putBoolean("change_front_video_size", true).apply();
            (PreferenceManager.getDefaultSharedPreferences( this.activity).edit()).putString("front_camera_video_size", "video_size_1_1").apply();
        } else {
            (PreferenceManager.getDefaultSharedPreferences(CameraApplication.getAppContext()).edit()).putBoolean("change_rear_video_size", true).apply();
            (PreferenceManager.getDefaultSharedPreferences( this.activity).edit()).putString("rear_camera_video_size", "video_size_1_1").apply();
        }
         // If 1:1 is tapped again while already selected, the same values are written again and
         // the camera state is still reset.
         this.activity.bitmapCaptured = false;
         this.activity.resetCameraState();
    }
}
