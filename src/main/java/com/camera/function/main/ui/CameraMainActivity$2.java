/*
 * Refreshes the settings menu list, hides the compare mask and moves the filter auxiliary layout
 * up at once (duration 0). The offset is chosen by CameraMainActivity.aspectRatio.
 */
package com.camera.function.main.ui;

import android.view.View;
import com.sytenia.s21.ultra.camera.s21camera.R;
import com.image.singleselector.util.DensityUtil;

final class CameraMainActivity$2 implements Runnable {
    final CameraMainActivity activity;

    CameraMainActivity$2(CameraMainActivity cameraMainActivity) {
        this.activity = cameraMainActivity;
    }

    @Override
    public final void run() {
        this.activity.settingsMenuAdapter.notifyDataSetChanged();
        // Above 2.05 the offset is 2.7 times the shutter button height, rounded. For example, a
        // 100 px button moves the layout up 270 px.
        if (CameraMainActivity.aspectRatio > 2.05d) {
            this.activity.findViewById(R.id.compare_mask_view).setVisibility(View.GONE);
            this.activity.findViewById(R.id.filter_auxiliary_layout).animate().translationY(-Math.round(this.activity.shutterButton.getHeight() * 2.7f)).setDuration(0L).start();
        } else if (CameraMainActivity.aspectRatio <= 1.9d || CameraMainActivity.aspectRatio > 2.05d) {
            this.activity.findViewById(R.id.compare_mask_view).setVisibility(View.GONE);
            this.activity.findViewById(R.id.filter_auxiliary_layout).animate().translationY(-DensityUtil.dpToPx(this.activity, 180.0f)).setDuration(0L).start();
        } else {
            this.activity.findViewById(R.id.compare_mask_view).setVisibility(View.GONE);
            this.activity.findViewById(R.id.filter_auxiliary_layout).animate().translationY(-Math.round(this.activity.shutterButton.getHeight() * 2.7f)).setDuration(0L).start();
        }
    }
}
