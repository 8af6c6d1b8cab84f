package com.camera.function.main.gif;

import android.graphics.Bitmap;

import java.util.ArrayList;

/**
 * The frames taken from a video for a GIF: the sampling rate and span in seconds, the frame size,
 * and the frames in order.
 */
public class GifFrames {
    public int fps;
    public int startSecond;
    public int endSecond;
    public int width;
    public int height;
    public ArrayList<Bitmap> bitmaps = new ArrayList<>();
}
