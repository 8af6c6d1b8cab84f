package com.camera.function.main.ui;

import android.widget.RelativeLayout;

import com.camera.function.main.glessential.GLRootView;

/**
 * GLRootView 偏移变化监听器内部类。
 * 根据偏移量调整底部控件布局的左边距。
 */
final class CameraMainActivity$117 implements GLRootView.OffsetListener {
    /**
     * Keeps the bottom controls aligned with the GL root view's horizontal offset.
     */
    final CameraMainActivity this$0;

    CameraMainActivity$117(CameraMainActivity cameramainactivity) {
        this$0 = cameramainactivity;
    }

    @Override
    public final void onOffsetChanged(int i) {
        RelativeLayout.LayoutParams layoutparams = (RelativeLayout.LayoutParams) this$0.bottomControlsLayout.getLayoutParams();
        // Moves the controls opposite to the offset. For example, an offset of 40 gives a
        // leftMargin of -40.
        layoutparams.leftMargin = -i;
        this$0.bottomControlsLayout.setLayoutParams(layoutparams);
    }
}
