/*
 * Static bitmap helpers; the single one guards recycle, so callers may pass any bitmap reference.
 */
package image.beauty.com.imagebeauty.process;

import android.graphics.Bitmap;

public final class BitmapUtils {

    /** Frees a bitmap; null or already recycled bitmaps are left alone. */
    public static void recycle(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }
}
