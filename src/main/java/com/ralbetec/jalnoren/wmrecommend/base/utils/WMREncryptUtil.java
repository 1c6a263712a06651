/*
 * Decodes Base64 with the DEFAULT flags; malformed input throws from Base64.decode.
 */
package com.ralbetec.jalnoren.wmrecommend.base.utils;

import android.util.Base64;

public class WMREncryptUtil {
    public static byte[] base64Decode(byte[] input) {
        return Base64.decode(input, Base64.DEFAULT);
    }
}
