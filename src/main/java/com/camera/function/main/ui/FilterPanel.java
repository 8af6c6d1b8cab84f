package com.camera.function.main.ui;

/** Type of a CameraMainActivity field that the screen declares and does not use yet. */
public class FilterPanel {
}
