/*
 * Unpacks a zip from the assets or from a file path into a folder, using one shared stream reader.
 * Both public methods hand their stream to the private unzip, whose try-with-resources closes it.
 * Entries are written as they are read, and files already present are overwritten.
 */
package com.jalnoren.utils;

import com.ralbetec.jalnoren.base.BBHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 解压工具
 */
public class ZipUtil {

    /** Unzips the zip at the assets path into the folder. */
    public static void unzipWithAssets(String assetPath, String destDir) throws IOException {
        unzip(BBHelper.getAppContext().getAssets().open(assetPath), destDir);
    }

    public static void unzip(String zipPath, String destDir) throws IOException {
        unzip(new FileInputStream(zipPath), destDir);
    }

    private static void unzip(InputStream input, String destDir) throws IOException {
        File dir = new File(destDir);
        // The trailing separator makes the prefix test exact, so "/out2/a" does not pass as inside
        // "/out".
        String root = dir.getCanonicalPath() + File.separator;
        try (ZipInputStream zip = new ZipInputStream(input)) {
            byte[] buffer = new byte[8192];
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                File file = new File(dir, entry.getName());
                // Canonical paths resolve ".." and links, so an entry like "../x" stops the unzip
                // with an IOException before anything is written for it. Entries already written
                // stay.
                if (!file.getCanonicalPath().startsWith(root)) {
                    throw new IOException("entry outside the folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                // Zips may list a file before its folder or leave the folder entry out, so the
                // parents are made for each file.
                file.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(file)) {
                    for (int n; (n = zip.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                    }
                }
            }
        }
    }
}
