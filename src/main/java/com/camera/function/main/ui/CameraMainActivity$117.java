/*
 * Keeps the bottom controls offset against GLRootView by setting their left margin to the negative
 * of each reported offset.
 */
package com.camera.function.main.ui;

import android.widget.RelativeLayout;

import com.camera.function.main.glessential.GLRootView;

/**
 * GLRootView 偏移变化监听器内部类。
 * 根据偏移量调整底部控件布局的左边距。
 */
final class CameraMainActivity$117 implements GLRootView.OffsetListener {
    final CameraMainActivity activity;

    CameraMainActivity$117(CameraMainActivity cameramainactivity) {
        activity = cameramainactivity;
    }

    @Override
    public final void onOffsetChanged(int i) {
        RelativeLayout.LayoutParams layoutparams = (RelativeLayout.LayoutParams) activity.bottomControlsLayout.getLayoutParams();
        layoutparams.leftMargin = -i;
        // setLayoutParams makes the view request a new layout, which editing the params object
        // alone does not. Example: an offset of 120 gives a leftMargin of -120.
        activity.bottomControlsLayout.setLayoutParams(layoutparams);
    }
}
