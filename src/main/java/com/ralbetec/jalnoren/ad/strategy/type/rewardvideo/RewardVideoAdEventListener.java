/*
 * Adds four callbacks to the base event set, each given the ad's BAdInfo; finishing the video and
 * earning the reward arrive as separate calls.
 */
package com.ralbetec.jalnoren.ad.strategy.type.rewardvideo;

import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.internal.strategy.base.BaseAdEventListener;

/** A shown reward video's events; onReward is when the user earned it. */
public interface RewardVideoAdEventListener extends BaseAdEventListener {
    void onVideoCached(BAdInfo adInfo);

    void onVideoComplete(BAdInfo adInfo);

    void onReward(BAdInfo adInfo);

    void onSkip(BAdInfo adInfo);
}
