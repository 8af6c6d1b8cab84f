/*
 * Scales a rectangle in place about its center. With width 100 and scale 1.2, dx is 10, so left
 * moves out by 10 and right by 10; a scale below 1 shrinks it.
 */
package image.beauty.com.imagebeauty.process;

import android.graphics.Rect;

public final class RectScaler {

    public static void scaleRect(Rect rect, float scale) {
        float width = rect.width();
        float height = rect.height();
        float dx = (scale * width - width) / 2.0F;
        float dy = (scale * height - height) / 2.0F;
        // Each edge is cast to int, which truncates toward zero.
        rect.left = (int) ((float) rect.left - dx);
        rect.top = (int) ((float) rect.top - dy);
        rect.right = (int) ((float) rect.right + dx);
        rect.bottom = (int) ((float) rect.bottom + dy);
    }
}
