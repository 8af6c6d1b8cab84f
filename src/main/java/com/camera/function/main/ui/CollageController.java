/*
 * Collects the shots of one collage and updates the indicator with how many are taken. Once the
 * count reaches the layout's cell count, it joins the shots into one JPEG in the image folder and
 * broadcasts show_review_picture. cellCount and the column table in save together fix the grid, so
 * a new mode needs entries in both. scheduleNextShot posts pressShutter on the window's decor view
 * and restart removes it; it calls the activity's takePicture directly while cells remain.
 */
package com.camera.function.main.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v4.content.LocalBroadcastManager;

import com.camera.function.main.ui.module.CollageIndicatorView;
import com.camera.function.main.util.StorageUtils;
import com.sytenia.s21.ultra.camera.s21camera.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Collage shooting: the chosen layout (collage mode 1 "1x2", 2 "2x1", 3 "2x2", 4 "1x3", 5 "3x1",
 * 6 "3x3"), the shots taken for it, shown on the collage indicator, and the automatic interval
 * that presses the shutter again after each shot.
 */
public class CollageController {
    public final CollageIndicatorView collageView;
    /** The collage mode shown by {@link #collageView}. */
    public int collageMode = 1;
    /**
     * Shots of the current collage in the order taken; shot i goes to cell i, and cells fill row
     * by row.
     */
    final List<Bitmap> captures = new ArrayList<>();
    private final Activity activity;
    private final Runnable pressShutter = new Runnable() {
        @Override
        public void run() {
            // the shot itself: a shutter click would be dropped as a double tap at short intervals
            if (captures.size() < cellCount()) {
                ((CameraMainActivity) activity).takePicture();
            }
        }
    };

    public CollageController(Activity activity) {
        this.activity = activity;
        this.collageView = (CollageIndicatorView) activity.findViewById(R.id.collage_indicator);
    }

    /**
     * Cells per layout: mode 3 gives 4, modes 4 and 5 give 3, mode 6 gives 9, and any other mode
     * gives 2.
     */
    int cellCount() {
        switch (collageMode) {
            case 3:
                return 4;
            case 4:
            case 5:
                return 3;
            case 6:
                return 9;
            default:
                return 2;
        }
    }

    public void setCollageMode(int mode) {
        collageMode = mode;
        // Changing the mode drops the shots taken for the old layout, whose cells would not match
        // the new one.
        restart();
        if (collageView != null) {
            collageView.setCollageMode(mode);
        }
    }

    /** Starts the collage over: no shot taken yet. */
    public void restart() {
        captures.clear();
        activity.getWindow().getDecorView().removeCallbacks(pressShutter);
        if (collageView != null) {
            collageView.setTaken(0);
        }
    }

    /** Adds a shot; once the layout is full the next shot starts a new collage. */
    public void addCapture(Bitmap bitmap) {
        // A full list here means the last collage was already saved, so the new shot starts the
        // next one.
        if (captures.size() >= cellCount()) {
            captures.clear();
        }
        captures.add(bitmap);
        if (collageView != null) {
            collageView.setTaken(captures.size());
        }
        if (captures.size() == cellCount()) {
            save();
        }
    }

    /** Joins the shots row by row as the indicator draws them, saves the JPEG and asks for its review. */
    private void save() {
        int[] columnsByMode = {1, 1, 2, 2, 1, 3, 3}; // columns for mode 0..6; rows = cellCount() / columns
        // An out-of-range mode falls back to one column. For example, mode 6 gives 3 columns and 9
        // / 3 = 3 rows, and mode 5 gives 3 columns and 3 / 3 = 1 row.
        int cols = columnsByMode[collageMode >= 0 && collageMode < columnsByMode.length ? collageMode : 1];
        Bitmap first = captures.get(0);
        if (first == null) {
            return;
        }
        // Every cell takes the size of the first shot, and the other shots are scaled into that
        // size.
        int cellWidth = first.getWidth(), cellHeight = first.getHeight();
        Bitmap collage = Bitmap.createBitmap(cellWidth * cols, cellHeight * (cellCount() / cols), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(collage);
        for (int i = 0; i < captures.size(); i++) {
            if (captures.get(i) != null) {
                int left = (i % cols) * cellWidth, top = (i / cols) * cellHeight;
                // With 3 columns, shot 4 lands at column 4 % 3 = 1 and row 4 / 3 = 1, so left =
                // cellWidth and top = cellHeight.
                canvas.drawBitmap(captures.get(i), null, new Rect(left, top, left + cellWidth, top + cellHeight), null);
            }
        }
        File dir = new File(StorageUtils.getImageDir());
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg"))) {
            collage.compress(Bitmap.CompressFormat.JPEG, 95, out);
        } catch (IOException e) {
            // If writing fails, no review is requested.
            return;
        }
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("show_review_picture"));
    }

    /** Presses the shutter again after {@code delayMs} while cells are left. */
    public void scheduleNextShot(long delayMs) {
        activity.getWindow().getDecorView().removeCallbacks(pressShutter);
        activity.getWindow().getDecorView().postDelayed(pressShutter, delayMs);
    }
}
