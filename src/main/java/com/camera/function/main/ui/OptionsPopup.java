package com.camera.function.main.ui;

import android.widget.PopupWindow;

/** The pro mode's options popup over the camera screen; leaving pro mode dismisses it. */
public class OptionsPopup extends PopupWindow {
}
