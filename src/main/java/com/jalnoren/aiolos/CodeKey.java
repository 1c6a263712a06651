/*
 * Gives out each fixed key through a static getter; the fields are final, so every caller sees the
 * same two keys.
 */
package com.jalnoren.aiolos;

/**
 * The keys of the stats protocol: the primary one encrypts bodies, the secondary one signs
 * requests.
 */
public class CodeKey {
    private static final String PRIMARY_KEY = "aiolos-body-key0";
    private static final String SECONDARY_KEY = "aiolos-sign-key0";

    public static String getPrimaryKey() {
        return PRIMARY_KEY;
    }

    public static String getSecondaryKey() {
        return SECONDARY_KEY;
    }
}
