package com.camera.function.main.ui;

import android.view.View;

final class CameraMainActivity$80 implements View.OnClickListener {
    final CameraMainActivity activity;

    CameraMainActivity$80(CameraMainActivity activity) {
        this.activity = activity;
    }

    /**
     * Same as the other close handler. It slides the panel and toolbar up by the panel height over
     * 200 ms. A repeat tap does nothing once proPanelCollapsed is false.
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
