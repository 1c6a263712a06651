package com.jalnoren.aiolos.crypto;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * XXTEA over UTF-8 text, carried as Base64: the cipher the stats protocol and the Sharjah data
 * use. The plain length is kept in the last word so the padding comes off on decryption.
 */
public class XxteaCipher {
    private static final int DELTA = 0x9E3779B9;

    public static String encrypt(String data, String key) {
        if (TextUtils.isEmpty(data)) {
            return data;
        }
        byte[] plain = data.getBytes(StandardCharsets.UTF_8);
        int[] v = toInts(plain, true);
        return Base64.encodeToString(toBytes(encrypt(v, keyInts(key)), false), Base64.NO_WRAP);
    }

    /** The plain text, or null when data is not of this cipher and key. */
    public static String decrypt(String data, String key) {
        if (TextUtils.isEmpty(data)) {
            return data;
        }
        try {
            byte[] cipher = Base64.decode(data, Base64.NO_WRAP);
            if (cipher.length == 0 || cipher.length % 4 != 0) {
                return null;
            }
            byte[] plain = toBytes(decrypt(toInts(cipher, false), keyInts(key)), true);
            return plain == null ? null : new String(plain, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private static int[] keyInts(String key) {
        byte[] k = new byte[16];
        byte[] given = key.getBytes(StandardCharsets.UTF_8);
        System.arraycopy(given, 0, k, 0, Math.min(16, given.length));
        return toInts(k, false);
    }

    private static int mx(int sum, int y, int z, int p, int e, int[] k) {
        return ((z >>> 5 ^ y << 2) + (y >>> 3 ^ z << 4)) ^ ((sum ^ y) + (k[p & 3 ^ e] ^ z));
    }

    private static int[] encrypt(int[] v, int[] k) {
        int n = v.length - 1;
        if (n < 1) {
            return v;
        }
        int z = v[n], y, sum = 0, e, p, q = 6 + 52 / (n + 1);
        while (q-- > 0) {
            sum = sum + DELTA;
            e = sum >>> 2 & 3;
            for (p = 0; p < n; p++) {
                y = v[p + 1];
                z = v[p] += mx(sum, y, z, p, e, k);
            }
            y = v[0];
            z = v[n] += mx(sum, y, z, p, e, k);
        }
        return v;
    }

    private static int[] decrypt(int[] v, int[] k) {
        int n = v.length - 1;
        if (n < 1) {
            return v;
        }
        int z, y = v[0], sum, e, p, q = 6 + 52 / (n + 1);
        sum = q * DELTA;
        while (sum != 0) {
            e = sum >>> 2 & 3;
            for (p = n; p > 0; p--) {
                z = v[p - 1];
                y = v[p] -= mx(sum, y, z, p, e, k);
            }
            z = v[n];
            y = v[0] -= mx(sum, y, z, p, e, k);
            sum = sum - DELTA;
        }
        return v;
    }

    private static int[] toInts(byte[] data, boolean withLength) {
        int n = (data.length & 3) == 0 ? data.length >>> 2 : (data.length >>> 2) + 1;
        int[] result = new int[withLength ? n + 1 : n];
        if (withLength) {
            result[n] = data.length;
        }
        for (int i = 0; i < data.length; i++) {
            result[i >>> 2] |= (0xff & data[i]) << ((i & 3) << 3);
        }
        return result;
    }

    private static byte[] toBytes(int[] data, boolean withLength) {
        int n = data.length << 2;
        if (withLength) {
            int m = data[data.length - 1];
            if (m < n - 7 || m > n - 4) {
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
