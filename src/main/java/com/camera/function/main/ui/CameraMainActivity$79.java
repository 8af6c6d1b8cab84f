package com.camera.function.main.ui;

import android.view.View;

final class CameraMainActivity$79 implements View.OnClickListener {
    final CameraMainActivity activity;

    CameraMainActivity$79(CameraMainActivity activity) {
        this.activity = activity;
    }

    /**
     * Slides the pro panel and toolbar up by the panel's height over 200 ms and hides the overlay.
     * Clearing proPanelCollapsed makes repeat taps do nothing.
     */
    @Override
    public void onClick(View v) {
        float shiftY = (float) this.activity.proPanel.getHeight();
        if (this.activity.proPanelCollapsed) {
            this.activity.proPanel.animate().translationYBy(-shiftY).alpha(1.0f).setDuration(200).start();
            this.activity.proToolbar.animate().translationYBy(-shiftY).alpha(1.0f).setDuration(200).start();
            this.activity.proOverlay.setVisibility(View.GONE);
            this.activity.proPanelCollapsed = false;
        }
    }
}
