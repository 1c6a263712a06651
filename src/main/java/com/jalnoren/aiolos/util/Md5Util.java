/*
 * Computes lowercase MD5 hex digests of UTF-8 strings, with an optional 16-character form.
 */
package com.jalnoren.aiolos.util;

import java.security.MessageDigest;

public class Md5Util {

    public static String md5(String s) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(s.getBytes("UTF-8"));
            byte[] messageDigest = digest.digest();
            // Create Hex String
            return toHexString(messageDigest);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // On any failure the input is returned unchanged instead of a digest.
        return s;
    }

    /** The middle 16 hex digits of the md5 when len is 16, else the whole 32. */
    public static String md5(String s, int len) {
        String hex = md5(s);
        // The 16-character form is characters 8 through 23 of the 32-digit hex. Any other len, or
        // a result that is not 32 long, returns the full string.
        return len == 16 && hex.length() == 32 ? hex.substring(8, 24) : hex;
    }

    public static String toHexString(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte aB : b) {
            sb.append(byteToHex(aB));
        }
        return sb.toString();
    }

    private static String byteToHex(byte b) {
        int i = b;
        // The signed byte is mapped to 0..255. For example, -1 becomes 255, which gives "ff".
        if (i < 0) i += 256;
        return HEX_DIGITS[i / 16] + HEX_DIGITS[i % 16];
    }

    private static final String[] HEX_DIGITS = {"0", "1", "2", "3", "4", "5",
            "6", "7", "8", "9", "a", "b", "c", "d", "e", "f"};

}
