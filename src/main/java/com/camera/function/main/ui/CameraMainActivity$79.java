package com.camera.function.main.ui;

import android.view.View;

final class CameraMainActivity$79 implements View.OnClickListener {
    final CameraMainActivity outer;

    CameraMainActivity$79(CameraMainActivity activity) {
        this.outer = activity;
    }

    /**
     * Slides the pro panel and toolbar up by the panel's height over 200 ms and hides the overlay.
     * Clearing proPanelShown makes repeat taps do nothing.
     */
    @Override
    public void onClick(View v) {
        float shiftY = (float) this.outer.proPanel.getHeight();
        if (this.outer.proPanelShown) {
            this.outer.proPanel.animate().translationYBy(-shiftY).alpha(1.0f).setDuration(200).start();
            this.outer.proToolbar.animate().translationYBy(-shiftY).alpha(1.0f).setDuration(200).start();
            this.outer.proOverlay.setVisibility(8);
            this.outer.proPanelShown = false;
        }
    }
}
