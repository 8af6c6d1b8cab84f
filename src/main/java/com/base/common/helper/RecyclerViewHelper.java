/*
 * A stateless holder for one static scroll helper that works with any layout manager.
 */
package com.base.common.helper;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public class RecyclerViewHelper {

    /**
     * Scrolls the list so that the item at position shows: an item already on screen slides to the
     * start of the list, one off screen is jumped to.
     */
    public static void moveToPosition(RecyclerView recyclerView, int position) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (!(manager instanceof LinearLayoutManager)) {
            recyclerView.scrollToPosition(position);
            return;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) manager;
        // Both values are -1 when nothing is laid out, so every position then counts as off screen
        // and is jumped to.
        int first = layoutManager.findFirstVisibleItemPosition();
        int last = layoutManager.findLastVisibleItemPosition();
        if (position < first || position > last) {
            recyclerView.scrollToPosition(position);
        } else if (layoutManager.getOrientation() == LinearLayoutManager.HORIZONTAL) {
            // The child index is the position minus the first visible one, and its left edge is
            // its distance from the list start. Example: first 3, position 5 gives child 2; if its
            // left edge is at 240 px, the list scrolls 240 px.
            recyclerView.smoothScrollBy(recyclerView.getChildAt(position - first).getLeft(), 0);
        } else {
            recyclerView.smoothScrollBy(0, recyclerView.getChildAt(position - first).getTop());
        }
    }
}
