/*
 * Click handler for a dialog button. It requests camera permissions first and then dismisses the
 * dialog it was built with, so the request starts while the dialog is still showing.
 */
package com.camera.function.main.ui;

import android.app.Dialog;
import android.view.View;

final class CameraMainActivity$84 implements View.OnClickListener {
    final CameraMainActivity activity;
    final Dialog dialog;

    CameraMainActivity$84(final CameraMainActivity activity, final Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View v) {
        this.activity.requestCameraPermissions();
        this.dialog.dismiss();
    }
}
