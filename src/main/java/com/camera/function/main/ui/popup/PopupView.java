/*
 * A FrameLayout with the two usual view constructors plus hide(), which sets it GONE so it is
 * neither drawn nor given layout space until it is shown again.
 */
package com.camera.function.main.ui.popup;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The popup layer over the camera preview (a CameraMainActivity field; its content comes from the layout). */
public class PopupView extends FrameLayout {

    public PopupView(Context context) {
        super(context);
    }

    public PopupView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
