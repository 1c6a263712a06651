/*
 * Plain public fields; isFullScreenClick is stored as an int, not a boolean.
 */
package com.ralbetec.jalnoren.ad.strategy.server.bean;

/** A splash placement's config value: show time (seconds) and whether the whole ad is clickable. */
public class AdFillSplashBean {
    public int showTime;
    public int isFullScreenClick;
}
