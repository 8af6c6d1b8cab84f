/*
 * An image view that takes over its own touch handling once it has a callback: down sets the
 * pressed state and calls onPress, and up or cancel clears it and calls onRelease.
 */
package com.base.common.UI;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/** A button held down to compare: pressing it reports onPress, letting go reports onRelease. */
public class CompareButton extends AppCompatImageView {

    public interface CompareCallback {
        void onPress();

        void onRelease();
    }

    private CompareCallback compareCallback;

    public CompareButton(Context context) {
        super(context);
    }

    public CompareButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCompareCallback(CompareCallback callback) {
        this.compareCallback = callback;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no callback the view behaves as a plain image view, including normal click
        // handling.
        if (compareCallback == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                setPressed(true);
                compareCallback.onPress();
                // Returning true on down is what makes the view receive the later up or cancel
                // events.
                return true;
            case MotionEvent.ACTION_UP:
            // Cancel is treated like up so that the compare always ends, for example when a parent
            // takes over the gesture.
            case MotionEvent.ACTION_CANCEL:
                setPressed(false);
                compareCallback.onRelease();
                return true;
            default:
                // Moves are consumed but ignored, so the press lasts until the finger lifts, even
                // if it slides off the view.
                return true;
        }
    }
}
