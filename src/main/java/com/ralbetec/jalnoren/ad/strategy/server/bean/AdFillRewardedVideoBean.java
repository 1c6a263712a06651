package com.ralbetec.jalnoren.ad.strategy.server.bean;

/** A RewardedVideo placement's config value; the strategy reads no field of it yet. */
public class AdFillRewardedVideoBean {
}
