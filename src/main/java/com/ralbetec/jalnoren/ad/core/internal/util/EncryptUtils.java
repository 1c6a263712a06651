/*
 * Wraps the JDK digest and cipher APIs and Android Base64 for string hashing and AES decryption.
 * encryptMD5ToString never throws, while decryptAES reports every failure as
 * IllegalArgumentException. decryptBase64AES passes the Base64-decoded bytes straight into
 * decryptAES.
 */
package com.ralbetec.jalnoren.ad.core.internal.util;

import android.util.Base64;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** MD5, Base64 and AES of the ad SDK. */
public class EncryptUtils {

    /** Upper-case hex MD5 of a string. */
    public static String encryptMD5ToString(String data) {
        try {
            // A null input is hashed as an empty string, so null and "" give the same digest.
            byte[] digest = MessageDigest.getInstance("MD5").digest((data == null ? "" : data).getBytes("UTF-8"));
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                // Writes two upper-case hex digits per byte, so the 16-byte digest becomes 32
                // characters and the byte 0x0a becomes "0A".
                builder.append(String.format("%02X", b));
            }
            return builder.toString();
        } catch (Exception e) {
            // Returns an empty string on failure instead of throwing.
            return "";
        }
    }

    public static byte[] base64Decode(byte[] data) {
        // Android Base64.decode throws IllegalArgumentException on malformed input.
        return Base64.decode(data, Base64.NO_WRAP);
    }

    /** Decodes Base64 and then decrypts it with AES under the given transformation. */
    public static byte[] decryptBase64AES(byte[] data, byte[] key, String transformation, byte[] iv) {
        return decryptAES(base64Decode(data), key, transformation, iv);
    }

    public static byte[] decryptAES(byte[] data, byte[] key, String transformation, byte[] iv) {
        try {
            // The transformation is a JCE string such as "AES/CBC/PKCS5Padding". The key must be
            // 16, 24 or 32 bytes long.
            Cipher cipher = Cipher.getInstance(transformation);
            SecretKeySpec keySpec = new SecretKeySpec(key, "AES");
            // With no IV the cipher is initialized without parameters. A mode that needs an IV
            // then fails, and that failure is rethrown below.
            if (iv == null || iv.length == 0) {
                cipher.init(Cipher.DECRYPT_MODE, keySpec);
            } else {
                cipher.init(Cipher.DECRYPT_MODE, keySpec, new IvParameterSpec(iv));
            }
            return cipher.doFinal(data);
        } catch (Exception e) {
            // Every failure, such as a bad key, a wrong IV or bad padding, is rethrown as
            // IllegalArgumentException with the cause attached.
            throw new IllegalArgumentException("AES decrypt failed", e);
        }
    }
}
