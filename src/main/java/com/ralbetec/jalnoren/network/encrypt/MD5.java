package com.ralbetec.jalnoren.network.encrypt;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/** MD5 of the network library: 32 lower-case hex characters. */
public class MD5 {
    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest((text == null ? "" : text).getBytes(StandardCharsets.UTF_8));
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                builder.append(String.format("%02x", b));
            }
            return builder.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
