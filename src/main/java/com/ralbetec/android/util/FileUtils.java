/*
 * Strips a file name's last extension, and empties directory trees depth first.
 */
package com.ralbetec.android.util;

import java.io.File;

public class FileUtils {

    public static String getFileNameNoExtension(File file) {
        if (file == null) {
            return "";
        }
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        // A null file gives ""; "a.tar.gz" gives "a.tar", and ".nomedia", whose only dot is at
        // index 0, gives "".
        return dot == -1 ? name : name.substring(0, dot);
    }

    /** Deletes the files and folders inside dirPath; the folder itself stays. */
    public static void deleteAllInDir(String dirPath) {
        File[] files = new File(dirPath).listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            // Children go first, since File.delete fails on a directory that is not empty.
            if (file.isDirectory()) {
                deleteAllInDir(file.getPath());
            }
            file.delete();
        }
    }
}
