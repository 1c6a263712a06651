/*
 * Refreshes RemoveInterstitialAdsHelper's state, attaches a listener that records each tick and
 * each finish, and reports two reward videos. One video leaves ads on, and the second grants the
 * ad-free time. Advancing the main looper's clock then shows the countdown in mm:ss. After the ten
 * minutes run out it shows one finish, ads back on and the watch count reset to zero.
 */
package com.jalnoren.plugin.removeads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jalnoren.plugin.removeads.help.RemoveInterstitialAdsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Two reward videos earn ten ad-free minutes (the defaults), counted down in mm:ss; at the end the
 * count starts again.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoveInterstitialAdsTest {

    @Test
    public void twoRewardVideosGiveTenAdFreeMinutes() {
        List<String> ticks = new ArrayList<>();
        List<String> finished = new ArrayList<>();
        // The singleton's state is refreshed before the listener is set and any videos are
        // counted.
        RemoveInterstitialAdsHelper.INSTANCE.updateRemoveAdsState();
        RemoveInterstitialAdsHelper.INSTANCE.setCountDownListener(new RemoveInterstitialAdsHelper.CountDownCallback() {
            @Override
            public void onTick(String remaining) {
                ticks.add(remaining);
            }

            @Override
            public void onFinish() {
                finished.add("done");
            }
        });

        RemoveInterstitialAdsHelper.INSTANCE.onRewardWatched();
        assertFalse(RemoveInterstitialAdsHelper.INSTANCE.isCanRemoveAds());
        RemoveInterstitialAdsHelper.INSTANCE.onRewardWatched();
        assertTrue(RemoveInterstitialAdsHelper.INSTANCE.isCanRemoveAds());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("10:00", ticks.get(0));
        // Worked ticks: ten minutes is 600 seconds and shows as 10:00. One second later 599
        // seconds shows as 09:59.
        assertEquals("09:59", ticks.get(1));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        assertEquals(1, finished.size());
        assertFalse(RemoveInterstitialAdsHelper.INSTANCE.isCanRemoveAds());
        assertEquals(0, RemoveInterstitialAdsHelper.INSTANCE.getWatchNum());
        // INSTANCE is a shared singleton, so its countdown is released at the end.
        RemoveInterstitialAdsHelper.INSTANCE.release();
    }
}
