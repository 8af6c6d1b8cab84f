/*
 * Creates an empty video file, hands its path to a MediaScanner and checks through
 * ShadowMediaScannerConnection that the path was sent for scanning. It also checks getExtension on
 * a path with an extension and on one without.
 */
package com.base.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class MediaScanUtilsTest {

    @Test
    public void savedFileIsScanned() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File video = new File(context.getExternalFilesDir(null), "VID_1.webm");
        new FileOutputStream(video).close();

        // Scanning starts from the constructor alone, so the object is not kept.
        new MediaScanUtils.MediaScanner(context, video.getPath());

        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(video.getPath()));
        assertEquals("webm", MediaScanUtils.getExtension(video.getPath()));
        // The only dot is in a folder name, so the file itself has no extension and the result is
        // empty.
        assertEquals("", MediaScanUtils.getExtension("/sdcard/v.1/clip"));
    }
}
