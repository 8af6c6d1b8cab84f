/*
 * Click handler that hands straight to CameraMainActivity.showCollage with the enclosing activity
 * and keeps no state of its own.
 */
package com.camera.function.main.ui;

import android.view.View;

final class CameraMainActivity$103 implements View.OnClickListener {
    final CameraMainActivity activity;

    CameraMainActivity$103(CameraMainActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        CameraMainActivity.showCollage(this.activity);
    }
}
