/*
 * Collects the whole stream in memory and decodes it only at the end, so a multi-byte character
 * split between two 8 KB reads still decodes correctly.
 */
package com.camera.function.main.effect.util.io;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class StreamUtil {
    /** Reads the stream to its end as UTF-8 and closes it. */
    public static String readString(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            // Runs even when reading fails, so the stream is closed either way.
            in.close();
        }
    }
}
