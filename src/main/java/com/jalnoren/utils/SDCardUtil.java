/*
 * Path checks and folder creation under external storage, each a thin wrapper over java.io.File.
 */
package com.jalnoren.utils;

import android.os.Environment;

import java.io.File;

/**
 * SD 卡工具
 */
public class SDCardUtil {

    /** The SD card's root, ending in a slash. */
    public static String getSDPATH() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
    }

    public static boolean checkFileExist(String path) {
        // A null path gives false, and a folder does not count as a file here.
        return path != null && new File(path).isFile();
    }

    public static boolean checkDirExist(String path) {
        return path != null && new File(path).isDirectory();
    }

    public static boolean createDir2SDCard(String path) {
        // mkdirs also returns false when the folder already exists, so false does not always mean
        // the folder is missing.
        return new File(path).mkdirs();
    }
}
