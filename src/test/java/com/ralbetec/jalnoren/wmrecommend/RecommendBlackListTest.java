/*
 * Checks that shown items drop out of a place's recommend data. A default-data item of place 10002
 * is shown three times, and asking the place again then leaves one item. An online item of place
 * 10001 is then shown twice, once that place's filter has finished, until the place's list shrinks
 * to one item.
 */
package com.ralbetec.jalnoren.wmrecommend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsData;
import com.ralbetec.jalnoren.wmrecommend.core.operational.OperationalImpl;
import com.ralbetec.jalnoren.wmrecommend.core.operational.OperationalManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

/**
 * Each show of an item counts against its show number; once used up the item is held back, the
 * server's items (place 10001) within the session too.
 */
@RunWith(RobolectricTestRunner.class)
public class RecommendBlackListTest {

    @Test
    public void itemShownItsNumberOfTimesIsHeldBack() throws Exception {
        WmrTestSupport.start();
        // The first item handed to place 10002, which the server does not serve, so it comes from
        // the default data.
        RecommendsData first = WmrTestSupport.get(10002, "en/home_re", 24).get(0);
        for (int i = 0; i < 3; i++) {
            first.getIRecommendsAppCallback().onShow(first.getRecommendsBean());
            // Each show is followed by 600 ms of looper time so its counting runs before the next
            // show.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        }
        List<RecommendsData> after = WmrTestSupport.get(10002, "en/home_re", 24);
        assertEquals(1, after.size());
        assertEquals("com.example.recommend.app4", after.get(0).getRecommendsBean().getPackageNameKey());

        // Place 10001 gets the server's items first, so its first item is an online one.
        RecommendsData online = WmrTestSupport.get(10001, "en/welcome_re", 2).get(0);
        // A refresh that comes while the place's filter still runs is dropped, so the shows wait for it.
        WmrTestSupport.await(() -> !OperationalManager.instance.getOperationalBos().get(10001).filterPending);
        for (int i = 0; i < 2; i++) {
            online.getIRecommendsAppCallback().onShow(online.getRecommendsBean());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        }
        // The held-back item leaves the place's list asynchronously, so the test waits until one
        // item remains before asking the place again.
        WmrTestSupport.await(() -> OperationalImpl.getInstance().getDataList(WmrTestSupport.place(10001, null, 2)).size() == 1);
        assertEquals("com.example.online.app2", WmrTestSupport.get(10001, "en/welcome_re", 2).get(0).getRecommendsBean().getPackageNameKey());
    }
}
