package com.ralbetec.android.util;

import com.ralbetec.jalnoren.network.encrypt.EncryptTypeEnum;
import com.ralbetec.jalnoren.network.util.EncryptHelper;

/** AES text of the servers, decoded with the given key (for the logs). */
public class CodeAES {
    public static String decode(String data, String key) throws Exception {
        String text = EncryptHelper.decryptWith(EncryptTypeEnum.AES, key, data);
        if (text == null) {
            throw new Exception("not AES text");
        }
        return text;
    }
}
