package com.ralbetec.android.util;

import java.io.File;

public class FileUtils {

    public static String getFileNameNoExtension(File file) {
        if (file == null) {
            return "";
        }
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        return dot == -1 ? name : name.substring(0, dot);
    }
}
