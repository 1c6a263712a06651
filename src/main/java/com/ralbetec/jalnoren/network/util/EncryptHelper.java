/*
 * encryptWith turns UTF-8 text into cipher bytes and then Base64 without line breaks; decryptWith
 * reverses this and tolerates surrounding whitespace. Both derive the key by hashing the key text
 * with MD5, so key text of any length works. XXTEA stores the byte length as an extra word before
 * enciphering and reads it back after, which is how the padding to whole words is removed.
 */
package com.ralbetec.jalnoren.network.util;

import android.text.TextUtils;
import android.util.Base64;

import com.ralbetec.jalnoren.network.encrypt.EncryptTypeEnum;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts text for the server and back: AES (ECB, PKCS5 padding) or XXTEA, keyed by the 16-byte
 * MD5 of the key text, carried as Base64 text.
 */
public class EncryptHelper {

    /**
     * Added to sum once per cycle; decryption starts from rounds times this value and counts back
     * to zero.
     */
    private static final int DELTA = 0x9E3779B9;

    /**
     * Returns "" when the text is empty or cannot be encrypted.
     */
    public static String encryptWith(EncryptTypeEnum type, String key, String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        try {
            byte[] data = text.getBytes(StandardCharsets.UTF_8);
            // Any type other than AES, null included, takes XXTEA.
            byte[] out = type == EncryptTypeEnum.AES ? aes(Cipher.ENCRYPT_MODE, key, data) : xxtea(true, key, data);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Returns null when the text is not a valid encryption under this key.
     */
    public static String decryptWith(EncryptTypeEnum type, String key, String text) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        try {
            byte[] data = Base64.decode(text.trim(), Base64.DEFAULT);
            byte[] out = type == EncryptTypeEnum.AES ? aes(Cipher.DECRYPT_MODE, key, data) : xxtea(false, key, data);
            return out == null ? null : new String(out, StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    private static byte[] keyBytes(String key) throws Exception {
        // The 16 digest bytes are an AES-128 key or four XXTEA key words; a null key is hashed as
        // "null".
        return MessageDigest.getInstance("MD5").digest(String.valueOf(key).getBytes(StandardCharsets.UTF_8));
    }

    private static byte[] aes(int mode, String key, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(keyBytes(key), "AES"));
        return cipher.doFinal(data);
    }

    /**
     * XXTEA over 32-bit words; the plain length is kept in the last word so the padding can be
     * dropped on the way back.
     */
    private static byte[] xxtea(boolean encrypt, String key, byte[] data) throws Exception {
        int[] k = toInts(keyBytes(key), false);
        if (encrypt) {
            return toBytes(btea(toInts(data, true), k, true), false);
        }
        return toBytes(btea(toInts(data, false), k, false), true);
    }

    private static int[] btea(int[] v, int[] k, boolean encrypt) {
        int n = v.length - 1;
        // Fewer than two words are returned unchanged; encryption always has at least two, since
        // one byte plus the length word already makes two.
        if (n < 1) {
            return v;
        }
        // Example: three words give n = 2 and 6 + 52 / 3 = 23 cycles; two words give 32.
        int rounds = 6 + 52 / (n + 1);
        int z = v[n];
        int y = v[0];
        int sum;
        int e;
        int p;
        if (encrypt) {
            sum = 0;
            while (rounds-- > 0) {
                sum += DELTA;
                e = sum >>> 2 & 3;
                for (p = 0; p < n; p++) {
                    y = v[p + 1];
                    // Each word is mixed with its neighbours; z carries the word just updated into
                    // the next step, and the last word wraps to v[0].
                    z = v[p] += mx(sum, y, z, p, e, k);
                }
                y = v[0];
                z = v[n] += mx(sum, y, z, p, e, k);
            }
        } else {
            sum = rounds * DELTA;
            // All arithmetic wraps as int; since the constant is odd, sum first returns to zero
            // after exactly rounds subtractions.
            while (sum != 0) {
                e = sum >>> 2 & 3;
                for (p = n; p > 0; p--) {
                    z = v[p - 1];
                    y = v[p] -= mx(sum, y, z, p, e, k);
                }
                z = v[n];
                y = v[0] -= mx(sum, y, z, p, e, k);
                sum -= DELTA;
            }
        }
        return v;
    }

    private static int mx(int sum, int y, int z, int p, int e, int[] k) {
        return (z >>> 5 ^ y << 2) + (y >>> 3 ^ z << 4) ^ (sum ^ y) + (k[p & 3 ^ e] ^ z);
    }

    private static int[] toInts(byte[] data, boolean withLength) {
        int n = (data.length & 3) == 0 ? data.length >>> 2 : (data.length >>> 2) + 1;
        int[] result = new int[withLength ? n + 1 : n];
        if (withLength) {
            result[n] = data.length;
        }
        for (int i = 0; i < data.length; i++) {
            // Little-endian packing puts byte i in word i/4 at bit 8*(i%4). Example: 5 bytes make
            // 2 data words plus a third word holding 5.
            result[i >>> 2] |= (0xff & data[i]) << ((i & 3) << 3);
        }
        return result;
    }

    private static byte[] toBytes(int[] data, boolean withLength) {
        int n = data.length << 2;
        if (withLength) {
            int m = data[data.length - 1];
            // A stored length outside 0..n-4 means a wrong key or damaged data and yields null.
            // Example: 3 words give n = 12, so lengths up to 8 are accepted.
            if (m < 0 || m > n - 4) {
                return null;
            }
            n = m;
        }
        byte[] result = new byte[n];
        for (int i = 0; i < n; i++) {
            result[i] = (byte) (data[i >>> 2] >>> ((i & 3) << 3));
        }
        return result;
    }
}
