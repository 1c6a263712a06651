/*
 * Gzip-compresses a string and returns the result Base64-encoded. Null or empty input and any I/O
 * failure yield null instead of a string.
 */
package com.jalnoren.aiolos.util;

import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.zip.GZIPOutputStream;

public class GzipUtil {

    public static String compressToBase64(String dataStr) {
        if (TextUtils.isEmpty(dataStr)) {
            return null;
        }

        byte[] base64Arrays;
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            GZIPOutputStream gzip = new GZIPOutputStream(out);
            // The string is turned into bytes with the platform default charset.
            gzip.write(dataStr.getBytes());
            // The gzip stream must be closed before toByteArray so that its trailer is written;
            // reading the bytes earlier would give a truncated stream.
            gzip.close();
            base64Arrays = out.toByteArray();
            out.flush();
            out.close();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        // Base64.DEFAULT breaks lines every 76 characters and ends with a newline.
        return Base64.encodeToString(base64Arrays,Base64.DEFAULT);
    }
}
