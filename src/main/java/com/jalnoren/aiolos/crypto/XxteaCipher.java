/*
 * Sends both directions to the network library's EncryptHelper with the XXTEA type. It passes the
 * key before the data, which is the reverse of this class's own (data, key) order.
 */
package com.jalnoren.aiolos.crypto;

import com.ralbetec.jalnoren.network.encrypt.EncryptTypeEnum;
import com.ralbetec.jalnoren.network.util.EncryptHelper;

/**
 * XXTEA over UTF-8 text, carried as Base64 (the network library's EncryptHelper): the cipher the
 * stats protocol and the Sharjah data use.
 */
public class XxteaCipher {

    public static String encrypt(String data, String key) {
        return EncryptHelper.encryptWith(EncryptTypeEnum.XXTEA, key, data);
    }

    /** The plain text, or null when data is not of this cipher and key. */
    public static String decrypt(String data, String key) {
        return EncryptHelper.decryptWith(EncryptTypeEnum.XXTEA, key, data);
    }
}
