/*
 * An immutable value made by SaveUtils.getImageSizes and shown by SaveDialog as one radio option.
 */
package com.base.common.save;

/** One size a picture can be saved at: its quality name, the text shown for it, and its pixels. */
public class ImageSize {
    /**
     * Compared with the quality given to SaveDialog to choose which size starts selected.
     */
    public final String quality;
    public final String label;
    public final int width;
    public final int height;

    public ImageSize(String quality, String label, int width, int height) {
        this.quality = quality;
        this.label = label;
        this.width = width;
        this.height = height;
    }
}
