/*
 * Reads a whole asset into memory in 4096-byte chunks and decodes it as UTF-8. The
 * try-with-resources block closes the stream on every path.
 */
package com.ralbetec.jalnoren.ad.core.internal.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/** File reading of the ad SDK. */
public class FileUtil {
    /** The text of an asset, or null when it is missing. */
    public static String readStringFromAssets(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (Exception e) {
            // Any failure gives null rather than partial text, including a missing asset, an I/O
            // error part-way through or a decoding error.
            return null;
        }
    }
}
