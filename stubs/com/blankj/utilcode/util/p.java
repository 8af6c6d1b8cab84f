package com.blankj.utilcode.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Stand-in for AndroidUtilCode (Blankj) ZipUtils, under the obfuscated name the app calls:
 * a(zipPath, destDir) unzips the file into the folder and returns the files written.
 */
public final class p {

    public static List<File> a(String zipPath, String destDir) throws IOException {
        List<File> files = new ArrayList<>();
        File dest = new File(destDir);
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(zipPath))) {
            ZipEntry entry;
            byte[] buffer = new byte[8192];
            while ((entry = zip.getNextEntry()) != null) {
                File file = new File(dest, entry.getName());
                // Directory entries are created here but never added to the returned list, unlike
                // AndroidUtilCode's ZipUtils, which lists unzipped directories along with files.
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                file.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(file)) {
                    int n;
                    while ((n = zip.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                }
                files.add(file);
            }
        }
        return files;
    }
}
