/*
 * Wraps the network layer's encryption for request and reply bodies. Both methods read the
 * encryption type from the BBNetwork singleton on every call and use the business key, so a change
 * of type applies to the next call.
 */
package com.ralbetec.jalnoren.bbnetwork.util;

import com.ralbetec.jalnoren.network.BBNetwork;
import com.ralbetec.jalnoren.network.util.EncryptHelper;
import com.ralbetec.jalnoren.network.util.ProjectHelper;

/**
 * Encodes request bodies for the app's server and decodes its replies: the network's encryption
 * type under the business key.
 */
public class StringUtils {

    /**
     * Uses the same type and key that d decodes with, so d(e(text)) gives back text.
     */
    public static String e(String text) {
        return EncryptHelper.encryptWith(BBNetwork.getInstance().getEncryptTypeEnum(),
                ProjectHelper.getBusinessXxteaKey(), text);
    }

    /**
     * Throws when the text is not an encoded reply, so callers keep the raw text.
     */
    public static String d(String text) {
        String plain = EncryptHelper.decryptWith(BBNetwork.getInstance().getEncryptTypeEnum(),
                ProjectHelper.getBusinessXxteaKey(), text);
        if (plain == null) {
            throw new IllegalArgumentException("not an encoded text");
        }
        return plain;
    }
}
