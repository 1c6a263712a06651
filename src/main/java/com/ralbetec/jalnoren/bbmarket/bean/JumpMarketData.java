/*
 * Carries one store jump from the caller to the jump logic. Lombok generates a getter and setter
 * for each field, and the constructors set only the store tag, the target package and the
 * auto-download flag.
 */
package com.ralbetec.jalnoren.bbmarket.bean;

import java.util.Map;

import lombok.Getter;
import lombok.Setter;

/**
 * A jump to a store: which store (its tag, normally its package), the app to show, the calling
 * app's package in that store, and whether the store may download it at once.
 */
@Getter
@Setter
public class JumpMarketData {
    private String marketTag;
    private String jumpMarketPackageName;
    private String sourceAppJumpMarketPackageName;
    private boolean supportAutoDownloadInMarket;
    /**
     * Passed to jumpHuaweiMarket, which puts it in the link only when auto-download is on; it is 0
     * unless set.
     */
    private int appID;
    /**
     * Null unless set; GooglePlayLogic adds it as the referrer only when it is non-empty.
     */
    private Map<String, String> utmMap;

    public JumpMarketData(String marketTag, String jumpMarketPackageName) {
        // The two-argument form leaves auto-download off.
        this(marketTag, jumpMarketPackageName, false);
    }

    public JumpMarketData(String marketTag, String jumpMarketPackageName, boolean supportAutoDownloadInMarket) {
        this.marketTag = marketTag;
        this.jumpMarketPackageName = jumpMarketPackageName;
        this.supportAutoDownloadInMarket = supportAutoDownloadInMarket;
    }
}
