/*
 * Maps each network to the advertiser id the placement config uses, and names which networks take
 * client-side bids.
 */
package com.ralbetec.jalnoren.ad.core;

/**
 * The ad networks a placement unit can come from; the config's advertiser id picks one.
 */
public enum AdProviderType {
    OWN(1, "own"),
    WEMEDIA(2, "wemedia"),
    UNITY(3, "unity"),
    CSJ(4, "csj"),
    GDT(5, "gdt"),
    UMENG(6, "umeng"),
    MANGGUO(7, "mangguo");

    private final int advertiserId;
    private final String name;

    AdProviderType(int advertiserId, String name) {
        this.advertiserId = advertiserId;
        this.name = name;
    }

    public int getAdvertiserId() {
        return advertiserId;
    }

    public String getName() {
        return name;
    }

    /**
     * Scans values() in order. The ids are unique in the table, so the first match is the only
     * one; an id not listed, such as 8, gives null.
     */
    public static AdProviderType getAdProvider(int advertiserId) {
        for (AdProviderType type : values()) {
            if (type.advertiserId == advertiserId) {
                return type;
            }
        }
        return null;
    }

    /** Networks that answer a client-side (C2S) price before the waterfall. */
    public static boolean supportPriceC2SMode(AdProviderType type) {
        return type == CSJ || type == GDT || type == MANGGUO;
    }
}
