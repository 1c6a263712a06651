/*
 * encode and decode form a pair: a value written by encode is read back exactly by decode, and
 * decode falls back to its input when Base64 parsing fails.
 */
package com.jalnoren.aiolos.util;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * How the Aiolos stores write their string values: UTF-8 in Base64. Null and empty pass as they
 * are; a value that is not Base64 (written before encoding) is read back unchanged.
 */
public class StringCodec {

    public static String encode(String value) {
        if (TextUtils.isEmpty(value)) {
            return value;
        }
        // NO_WRAP leaves out line breaks, so an encoded value fits on one line of a line file;
        // e.g. "hi" becomes "aGk=".
        return Base64.encodeToString(value.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static String decode(String value) {
        if (TextUtils.isEmpty(value)) {
            return value;
        }
        try {
            // Base64.decode throws IllegalArgumentException on bad characters or padding, and the
            // catch turns that into the raw value.
            return new String(Base64.decode(value, Base64.NO_WRAP), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return value;
        }
    }
}
