package com.blankj.utilcode.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for AndroidUtilCode (Blankj) FileIOUtils, under the obfuscated name the app calls:
 * a(File, InputStream) writes the stream into the file (replacing it) and closes the stream.
 */
public final class e {

    public static boolean a(File file, InputStream in) {
        if (file == null || in == null) {
            return false;
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        try (InputStream input = in; OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = input.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (Exception ex) {
            return false;
        }
    }
}
