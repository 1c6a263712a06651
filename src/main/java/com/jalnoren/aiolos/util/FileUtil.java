/*
 * Static helpers for small text files that hold one record per line, under the app's private files
 * or cache folder. getFile and getCacheFile build the File. readLines reads the file back and
 * skips blank lines, appendLine writes one line at a time, and clearFile or deleteFile empty or
 * remove it. Read and clear failures are printed and swallowed, while appendLine passes its
 * IOException to the caller.
 */
package com.jalnoren.aiolos.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

/**
 * The line files the Aiolos keeps: events in the cache folder, account data in the files folder.
 */
public class FileUtil {

    public static File getFile(Context context, String name) {
        // Only builds the path and creates nothing on disk; a null context gives null, which every
        // other helper here accepts and ignores.
        return context == null ? null : new File(context.getFilesDir(), name);
    }

    public static File getCacheFile(Context context, String name) {
        return context == null ? null : new File(context.getCacheDir(), name);
    }

    /** The lines of the file, or null when it is missing or empty. */
    public static ArrayList<String> readLines(File file) {
        if (file == null || !file.exists() || file.length() == 0) {
            return null;
        }
        ArrayList<String> lines = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // Blank lines are dropped, so a file holding only "\n\n" reads as null, the same
                // as a missing file.
                if (!line.isEmpty()) {
                    lines.add(line);
                }
            }
        } catch (IOException e) {
            // A read error keeps the lines read before it, so a partial list can come back;
            // callers only ever get null or a non-empty list.
            e.printStackTrace();
        }
        return lines.isEmpty() ? null : lines;
    }

    public static void deleteFile(File file) {
        if (file != null && file.exists()) {
            file.delete();
        }
    }

    public static void clearFile(File file) {
        if (file != null && file.exists()) {
            // Opening without append truncates the file to zero length; a missing file is left
            // missing.
            try (FileWriter writer = new FileWriter(file, false)) {
                writer.write("");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static void appendLine(File file, String line, boolean append) throws IOException {
        if (file == null) {
            return;
        }
        // FileWriter creates a missing file; with append false the file is replaced by this single
        // line, and with true the line goes at the end.
        try (FileWriter writer = new FileWriter(file, append)) {
            writer.write(line);
            writer.write("\n");
        }
    }
}
