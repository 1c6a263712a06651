/*
 * Request ids are random UUIDs with the dashes stripped, leaving 32 hex characters.
 */
package com.ralbetec.jalnoren.ad.strategy.util;

import java.util.UUID;

/** Ids of the strategy. */
public class SDKUtil {
    /** A new id for one load of a placement. */
    public static String createRequestId() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
