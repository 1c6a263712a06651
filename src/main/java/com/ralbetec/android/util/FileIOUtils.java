/*
 * Writes byte arrays to files and reads whole files as UTF-8 text, reporting failure with false or
 * null instead of an exception.
 */
package com.ralbetec.android.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.StandardCharsets;

public class FileIOUtils {

    /**
     * Writes the bytes to the file, making its folder; force also syncs them to the disk.
     */
    public static boolean writeFileFromBytesByChannel(String filePath, byte[] bytes, boolean force) {
        File file = new File(filePath);
        File parent = file.getParentFile();
        // Null bytes, or a missing folder that cannot be created, fail before the file is opened.
        // A path with no parent folder resolves against the working directory.
        if (bytes == null || (parent != null && !parent.exists() && !parent.mkdirs())) {
            return false;
        }
        // Opened with append false, so existing content is replaced; the stream and the channel
        // both close when the block ends.
        try (FileOutputStream out = new FileOutputStream(file, false); FileChannel channel = out.getChannel()) {
            channel.write(ByteBuffer.wrap(bytes));
            if (force) {
                // force(true) also writes the file's metadata out to the storage device.
                channel.force(true);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static String readFile2String(String filePath) {
        return readFile2String(new File(filePath));
    }

    /**
     * The file's text, or null when it cannot be read.
     */
    public static String readFile2String(File file) {
        // A missing path or a folder returns null without trying to open it.
        if (file == null || !file.isFile()) {
            return null;
        }
        try (FileInputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }
}
