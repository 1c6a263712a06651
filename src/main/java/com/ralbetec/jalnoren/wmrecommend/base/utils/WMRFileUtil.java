/*
 * Small file helpers that never throw to the caller: on failure reads give "" and listings an
 * empty list, while writes only log.
 */
package com.ralbetec.jalnoren.wmrecommend.base.utils;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WMRFileUtil {
    /** True for a file that exists and is not empty. */
    public static boolean checkFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        // A directory and a zero-length file both give false.
        return file.isFile() && file.length() > 0;
    }

    /** The text of dir + name, or "" when it cannot be read. */
    public static String getData(String dir, String name) {
        try {
            // Reads the whole file at once as UTF-8; any failure, including a missing file, gives
            // "".
            return new String(Files.readAllBytes(new File(dir, name).toPath()), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }

    public static void saveData(String json, String dir, String name) {
        File folder = new File(dir);
        // Creates missing parent folders first, and a folder that still cannot be made shows up as
        // a failure when the stream opens.
        folder.mkdirs();
        // FileOutputStream replaces any earlier contents, and try-with-resources closes it even
        // when the write fails.
        try (FileOutputStream out = new FileOutputStream(new File(folder, name))) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void removeFile(String path) {
        // A missing file is left as it is, without an error.
        new File(path).delete();
    }

    /** The names of the files in an assets folder. */
    public static List<String> assetsFileInfo(Context context, String assetDir) {
        try {
            String[] names = context.getAssets().list(assetDir);
            // Copied into an ArrayList so callers can add or remove names; a null array from the
            // asset manager becomes an empty list.
            return names == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(names));
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }
}
