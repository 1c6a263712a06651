/*
 * Drives the shared RxBus singleton through two tags at once. One tag is held by a registered
 * observable and the other by an auto-unregistering subscription. Each tag gets one post before it
 * leaves the bus and one after, and the test then compares what each list collected.
 */
package com.ralbetec.jalnoren.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;

/**
 * The event bus: a post reaches the subscribers of its tag only while they are registered; an
 * automatic subscription leaves the bus when it is unsubscribed.
 */
@RunWith(RobolectricTestRunner.class)
public class RxBusTest {

    @Test
    public void postsReachRegisteredSubscribersOfTheirTag() {
        List<Object> windows = new ArrayList<>();
        Observable<String> observable = RxBus.get().register("StartWindowsLinksManger", String.class);
        observable.subscribe(windows::add);
        List<Object> tips = new ArrayList<>();
        Subscription auto = RxBus.get().autoUnRegister("MARKET_TIPS_EVENT", Boolean.class).subscribe(tips::add);

        RxBus.get().post("StartWindowsLinksManger", "finish_rate_window");
        RxBus.get().post("MARKET_TIPS_EVENT", true);
        // Unregistering by tag and observable, and unsubscribing the automatic subscription, both
        // happen before the second pair of posts, so those posts must reach neither list.
        RxBus.get().unregister("StartWindowsLinksManger", observable);
        auto.unsubscribe();
        RxBus.get().post("StartWindowsLinksManger", "finish_welcome_insert_window");
        RxBus.get().post("MARKET_TIPS_EVENT", false);

        assertEquals(List.of("finish_rate_window"), windows);
        assertEquals(List.of(true), tips);
    }
}
