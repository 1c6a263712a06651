/*
 * Small file helpers over java.io: existence checks, MD5 digests, PNG writing, copying and
 * deleting. The writers make the parent folders first. The digest helpers turn every failure into
 * "" instead of an exception, so callers compare the result rather than catch. getFileMD5 hands
 * its stream to getInputStreamMD5, which closes it.
 */
package com.jalnoren.utils;

import android.graphics.Bitmap;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * 文件工具
 */
public class BBFileUtil {

    public static boolean checkFile(String path) {
        // Gives false for null, an empty string, a folder or a missing path.
        return !TextUtils.isEmpty(path) && new File(path).isFile();
    }

    /** The stream's MD5 in hex; "" when it cannot be read. The stream is closed. */
    public static String getInputStreamMD5(InputStream in) {
        // Putting the argument in try-with-resources closes the caller's stream on every path,
        // including a read error.
        try (InputStream input = in) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int read;
            while ((read = input.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                // %02x keeps leading zeros, so the result is always 32 lowercase hex characters;
                // for example, byte 0x0a becomes "0a".
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static String getFileMD5(File file) {
        try {
            // A missing or unreadable file throws FileNotFoundException here, which becomes "".
            return getInputStreamMD5(new FileInputStream(file));
        } catch (IOException e) {
            return "";
        }
    }

    /** Writes the bitmap as a PNG, making the folders it needs. */
    public static boolean savePNG(Bitmap bitmap, String path) {
        if (bitmap == null) {
            return false;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect. compress returns false when
            // the bitmap cannot be encoded.
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            return false;
        }
    }

    public static void copyFile(File src, File dest) throws IOException {
        File parent = dest.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        // An existing dest is truncated and overwritten.
        try (InputStream in = new FileInputStream(src); FileOutputStream out = new FileOutputStream(dest)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
        }
    }

    /** Deletes the folder with all it holds. */
    public static void removeDirectory(String path) {
        File dir = new File(path);
        // listFiles returns null for a missing path or a plain file. The loop is then skipped and
        // only the final delete runs.
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    // Subfolders are emptied first because File.delete cannot remove a folder that
                    // still holds entries.
                    removeDirectory(child.getPath());
                } else {
                    child.delete();
                }
            }
        }
        dir.delete();
    }

    public static void deleteFile(String path) {
        // The result of delete is dropped, so a missing file is not an error.
        new File(path).delete();
    }
}
