package com.camera.function.main.ui;

/** Type of a CameraMainActivity field that the screen declares but does not use. */
public class SettingsPanel {
}
