/*
 * Makes the pro_mode layout visible when run; the view is looked up by id on each run and must be
 * a RelativeLayout, or the cast throws.
 */
package com.camera.function.main.ui;

import android.view.View;
import android.widget.RelativeLayout;

import com.sytenia.s21.ultra.camera.s21camera.R;

final class CameraMainActivity$98 implements Runnable {
    final CameraMainActivity activity;

    CameraMainActivity$98(CameraMainActivity activity) {
        this.activity =   activity;
    }

    @Override
    public final void run() {
        ((RelativeLayout) this.activity.findViewById(R.id.pro_mode)).setVisibility(View.VISIBLE);
    }
}
