/*
 * Reads a placement once, at construction, into fixed values. emptyAdSource comes from its ad unit
 * list, and four app-side timings come from its config value parsed as JSON. The placement must
 * not be null, since the constructor reads it at once.
 */
package com.ralbetec.jalnoren.ad.strategy.api;

import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;

import org.json.JSONObject;

/**
 * What the app reads of a placement's config: whether it has any ad source, and the app-side
 * timings its config value carries.
 */
public class BPlacementConfig {
    private final AdPlacement adPlacement;
    private final boolean emptyAdSource;
    private int showAdAfteractivatedMinite;
    private int splashArouseLoadTimeout;
    private int splashArouseTime;
    private int showTime;

    public BPlacementConfig(AdPlacement adPlacement) {
        this.adPlacement = adPlacement;
        // True both for a null ad unit list and for an empty one.
        this.emptyAdSource = adPlacement.getAdUnitList() == null || adPlacement.getAdUnitList().isEmpty();
        String configValue = adPlacement.getConfigValue();
        // A missing or empty config value leaves every timing at 0.
        if (configValue != null && !configValue.isEmpty()) {
            try {
                JSONObject json = new JSONObject(configValue);
                // optInt gives 0 for a key that is absent or not numeric. For example,
                // {"showTime":5} sets showTime to 5 and leaves the other three at 0.
                showAdAfteractivatedMinite = json.optInt("showAdAfteractivatedMinite");
                splashArouseLoadTimeout = json.optInt("splashArouseLoadTimeout");
                splashArouseTime = json.optInt("splashArouseTime");
                showTime = json.optInt("showTime");
            } catch (Exception ignore) {
                // A config value that is not JSON carries none of these.
            }
        }
    }

    public AdPlacement getAdPlacement() {
        return adPlacement;
    }

    public boolean isEmptyAdSource() {
        return emptyAdSource;
    }

    /** Minutes after the app's activation before this placement shows ads. */
    public int getShowAdAfteractivatedMinite() {
        return showAdAfteractivatedMinite;
    }

    /**
     * 0 when the config value does not carry it.
     */
    public int getSplashArouseLoadTimeout() {
        return splashArouseLoadTimeout;
    }

    /** Seconds in the background after which a return to the app shows a splash. */
    public int getSplashArouseTime() {
        return splashArouseTime;
    }

    /** Seconds the placement's ad stays shown. */
    public int getShowTime() {
        return showTime;
    }
}
