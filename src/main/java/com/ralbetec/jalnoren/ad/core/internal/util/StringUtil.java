/*
 * Turns any object into text, with null becoming an empty string rather than "null".
 */
package com.ralbetec.jalnoren.ad.core.internal.util;

/** String helpers of the ad SDK. */
public class StringUtil {
    public static String objectToString(Object object) {
        return object == null ? "" : String.valueOf(object);
    }
}
