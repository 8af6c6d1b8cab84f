/*
 * Checks that the app is told not to use the system camera folder and that BrandUtils recognises
 * package names. It also checks that getRotationDegree reads the EXIF orientation tag of a JPEG
 * written into the app's external files folder. A file with no tag, or no file at all, gives 0
 * degrees.
 */
package com.base.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ExifInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class DeviceUtilsTest {

    @Test
    public void thisAppKeepsItsOwnFolder() {
        assertFalse(DeviceUtils.useSystemCameraDir());
        assertTrue(BrandUtils.isS21Camera("com.sytenia.s21.ultra.camera.s21camera"));
        assertTrue(BrandUtils.isSCamera2("com.x.s_camera2"));
        assertFalse(BrandUtils.isS20Camera("com.sytenia.s21.ultra.camera.s21camera"));
    }

    @Test
    public void rotationFollowsExif() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File picture = new File(context.getExternalFilesDir(null), "IMG_2.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A 4 x 4 JPEG written with no orientation tag, so the first read must give 0.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        assertEquals(0, DeviceUtils.getRotationDegree(picture.getPath()));
        ExifInterface exif = new ExifInterface(picture.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_270));
        // Saving rewrites the file in place, and the next read must turn the ROTATE_270
        // orientation into 270 degrees.
        exif.saveAttributes();
        assertEquals(270, DeviceUtils.getRotationDegree(picture.getPath()));
        // A path that does not exist gives 0 rather than an exception.
        assertEquals(0, DeviceUtils.getRotationDegree("/missing.jpg"));
    }
}
