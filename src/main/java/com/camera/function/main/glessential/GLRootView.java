/*
 * Hosts the preview's child views and passes each new horizontal scroll position to the one
 * registered OffsetListener. release() clears the listener before removing the children, so any
 * scroll those removals cause reports nothing. With no listener set, scrolling behaves as in a
 * plain FrameLayout.
 */
package com.camera.function.main.glessential;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The container of the camera preview; reports its horizontal offset as it scrolls. */
public class GLRootView extends FrameLayout {
    private OffsetListener offsetListener;

    public interface OffsetListener {
        void onOffsetChanged(int offset);
    }

    public GLRootView(Context context) {
        super(context);
    }

    public GLRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOffsetListener(OffsetListener listener) {
        offsetListener = listener;
    }

    /** The preview is gone: no more offsets are reported and the views it held are dropped. */
    public void release() {
        offsetListener = null;
        removeAllViews();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (offsetListener != null) {
            // Only the new left scroll position is passed on; the vertical position and the
            // previous values are dropped.
            offsetListener.onOffsetChanged(l);
        }
    }
}
