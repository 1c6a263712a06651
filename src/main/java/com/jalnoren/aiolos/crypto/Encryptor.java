/*
 * A pass-through that sends both directions to XxteaCipher with the caller's key, so callers
 * depend on Encryptor rather than on the cipher.
 */
package com.jalnoren.aiolos.crypto;

/**
 * Encrypts request bodies and decrypts replies of the stats servers with a protocol key.
 */
public class Encryptor {

    public static String encrypt(String data, String key) {
        return XxteaCipher.encrypt(data, key);
    }

    public static String decrypt(String data, String key) {
        return XxteaCipher.decrypt(data, key);
    }
}
