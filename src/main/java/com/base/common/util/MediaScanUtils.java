/*
 * Two small media-file helpers: one reads an extension from a path, and the other starts a media
 * scan for a single path.
 */
package com.base.common.util;

import android.content.Context;
import android.media.MediaScannerConnection;

public class MediaScanUtils {

    /** The extension after the last dot of the file name, without the dot; "" when there is none. */
    public static String getExtension(String path) {
        if (path == null) {
            return "";
        }
        // Only the name after the last slash is searched, so a dot in a folder name is ignored:
        // "/a.b/c" gives "" and "/x/p.tar.gz" gives "gz".
        String name = path.substring(path.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1);
    }

    /**
     * Asks the media scanner to scan one file, so that a new, changed or deleted file shows (or
     * stops showing) in the gallery. Creating it starts the scan.
     */
    public static class MediaScanner {

        public MediaScanner(Context context, String path) {
            // No MIME type is passed, so the scanner decides the type itself; no listener is
            // passed, so the caller is not told when the scan finishes.
            MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{path}, null, null);
        }
    }
}
