/*
 * Path and copy helpers. copy walks a folder tree recursively and streams each file. An
 * OnReplaceListener decides, file by file, whether an existing destination is overwritten.
 */
package com.ralbetec.jalnoren.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件工具
 */
public class FileUtils {

    public interface OnReplaceListener {
        /** Whether the existing destination file is replaced. */
        boolean onReplace(File srcFile, File destFile);
    }

    /** The path of a file in a folder, with one separator between them. */
    public static String concat(String dir, String name) {
        // Exactly one slash is added when dir lacks a trailing one, so both "a" and "a/" with "b"
        // give "a/b".
        return dir.endsWith("/") ? dir + name : dir + "/" + name;
    }

    public static File getFileByPath(String path) {
        // Null, empty or whitespace-only paths yield null instead of a File.
        return path == null || path.trim().isEmpty() ? null : new File(path);
    }

    /**
     * Copies a file, or a folder with all it holds, making the destination's folders.
     */
    public static boolean copy(File src, File dest, OnReplaceListener listener) throws IOException {
        // A missing source is an error, not a false result, so callers must catch IOException.
        if (src == null || dest == null || !src.exists()) {
            throw new IOException("no file to copy: " + src);
        }
        if (src.isDirectory()) {
            dest.mkdirs();
            File[] children = src.listFiles();
            if (children != null) {
                for (File child : children) {
                    // Each child is copied into the matching place under dest, and a failure
                    // anywhere throws out of the whole walk.
                    copy(child, new File(dest, child.getName()), listener);
                }
            }
            return true;
        }
        // When the destination exists and there is no listener, or the listener declines, the file
        // is left as it is and true is still returned. True therefore means nothing failed, not
        // that bytes were written.
        if (dest.exists() && (listener == null || !listener.onReplace(src, dest))) {
            return true;
        }
        File parent = dest.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dest)) {
            // Copies in 8192-byte chunks: a 20000-byte file takes three reads of 8192, 8192 and
            // 3616 bytes.
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
        }
        // Both streams are closed by the try block before this returns, and an existing
        // destination was truncated when it was opened.
        return true;
    }
}
