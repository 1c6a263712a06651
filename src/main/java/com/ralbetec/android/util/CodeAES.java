/*
 * Decrypts only. MD5 turns the key text into a 16-byte AES-128 key, the input is Base64-decoded
 * without line wraps, and the output is read as UTF-8.
 */
package com.ralbetec.android.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES (ECB, PKCS5) over Base64 text, keyed like the network library's EncryptHelper (the MD5 of
 * the key text): the network logs decode request and reply bodies with it.
 */
public class CodeAES {
    private static SecretKeySpec keySpec(String key) throws Exception {
        return new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "AES");
    }

    /** The plain text, or null when the text is not of this key. */
    public static String decode(String text, String key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, keySpec(key));
            return new String(cipher.doFinal(Base64.decode(text, Base64.NO_WRAP)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Any failure, such as bad Base64, a wrong key or bad padding, returns null instead of
            // throwing.
            return null;
        }
    }
}
