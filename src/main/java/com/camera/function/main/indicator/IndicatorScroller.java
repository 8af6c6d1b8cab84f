/*
 * Marks one label of a horizontal row as selected and slides the whole row by translation so that
 * label's centre lines up with the parent's centre. The slide is either an animation or an
 * immediate jump. In both cases a caller-supplied callback runs first and then the row's own
 * ScrollListener, and only after the row has reached its place. Whether a label tap counts is kept
 * here as a flag that the owning view reads and resets.
 */
package com.camera.function.main.indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * The row of mode labels. The selected label is moved to the horizontal centre of the parent and
 * marked selected; when it gets there the {@link ScrollListener} is told.
 */
public class IndicatorScroller extends LinearLayout {

    public interface ScrollListener {
        void onScrollSettled();
    }

    /** True while the strip is being dragged. */
    public static boolean isDragging;
    private boolean clickEnable = true;
    private ScrollListener scrollListener;

    public IndicatorScroller(Context context) {
        this(context, null);
    }

    public IndicatorScroller(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setScrollListener(ScrollListener listener) {
        this.scrollListener = listener;
    }

    public void setIsClickEnable(boolean enable) {
        this.clickEnable = enable;
    }

    public boolean isClickEnable() {
        return clickEnable;
    }

    /** Centres label {@code index}, sliding over 250 ms or at once, then runs {@code settled}. */
    void scrollToIndex(int index, boolean animate, final Runnable settled) {
        // Selection changes before the row moves, so the highlight switches at once even while the
        // slide is still running.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == index);
        }
        float target = 0;
        View child = getChildAt(index);
        View parent = (View) getParent();
        // If the index has no child or the row is not attached to a parent, target stays 0 and the
        // row returns to its untranslated position.
        if (child != null && parent != null) {
            // Layout positions ignore the current translation, so this is an absolute translation,
            // not a delta. For example, a parent 1080 wide with the row at left 0 and a child at
            // left 400, width 200, puts the child centre at 500, giving 540 - 500 = 40 px to the
            // right.
            target = parent.getWidth() / 2f - (getLeft() + child.getLeft() + child.getWidth() / 2f);
        }
        // The caller's callback runs before the ScrollListener, so per-selection work finishes
        // before the row-wide notice.
        Runnable end = new Runnable() {
            @Override
            public void run() {
                if (settled != null) {
                    settled.run();
                }
                if (scrollListener != null) {
                    scrollListener.onScrollSettled();
                }
            }
        };
        // Stops an earlier slide so it cannot overwrite this target. Its end action runs only when
        // an animation ends normally, so a cancelled slide never reports settling.
        animate().cancel();
        if (animate) {
            animate().translationX(target).setDuration(250L).withEndAction(end).start();
        } else {
            setTranslationX(target);
            end.run();
        }
    }
}
