/*
 * A mutable pair passed from SaveDialog to SaveCallback.onConfirm and read by
 * SaveUtils.getQuality.
 */
package com.base.common.save;

/** What the save dialog chose: the file format (".jpg" or ".png") and the size. */
public class SaveOptions {
    public String format;
    public ImageSize imageSize;

    public SaveOptions(String format, ImageSize imageSize) {
        this.format = format;
        this.imageSize = imageSize;
    }
}
