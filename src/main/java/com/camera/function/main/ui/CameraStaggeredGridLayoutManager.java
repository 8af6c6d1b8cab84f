/*
 * A StaggeredGridLayoutManager fixed to vertical orientation; the caller only chooses the number
 * of spans.
 */
package com.camera.function.main.ui;

import android.support.v7.widget.StaggeredGridLayoutManager;

/** The vertical grid of the camera screen's effect and sticker lists. */
public class CameraStaggeredGridLayoutManager extends StaggeredGridLayoutManager {

    public CameraStaggeredGridLayoutManager(int spanCount) {
        super(spanCount, VERTICAL);
    }
}
