/*
 * Three tests of the rating plugin. The first starts the guide for a level-end scene, taps one
 * star and lets two seconds pass, then expects a thank-you toast, the guide finishing and the
 * guide switched off for later requests. The second, with the game host running, taps four stars
 * and expects the game to receive a message and rating to be closed off; it then asks for an
 * in-app review, which fails without the Play Store. The third posts feedback and checks the
 * server's status and the request's path.
 */
package com.jalnoren.plugin.rate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.jalnoren.bean.BaseRespBean;
import com.jalnoren.plugin.rate.manager.RateGuideManager;
import com.jalnoren.plugin.shell.GameHost;
import com.jalnoren.plugins.pao.RatePao;
import com.jalnoren.plugin.rate.manager.RateManager;
import com.jalnoren.plugin.rate.ui.RateGuideActivity;
import com.ralbetec.jalnoren.bbnetwork.BBResponseObserver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import example.backend.BackendServer;

/**
 * The rating guide as the game asks for it: a low rating thanks the player and the guide never
 * shows again; feedback goes to the account server and its answer comes back.
 */
@RunWith(RobolectricTestRunner.class)
public class RateGuideTest {

    @Test
    public void lowRatingThanksAndTurnsTheGuideOff() {
        Robolectric.buildActivity(Activity.class).setup();
        assertTrue(RatePao.showRateDialog("level_end"));
        // The guide is started from the application, so its intent is read from the application's
        // shadow.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        RateGuideActivity guide = Robolectric.buildActivity(RateGuideActivity.class, intent).setup().get();

        guide.findViewById(R.id.rl_rate_star1).performClick();
        // idleFor runs the main-looper tasks due in the next two seconds, including the delayed
        // toast and finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(guide.getString(R.string.ate_btn_submit_success), ShadowToast.getTextOfLatestToast());
        assertTrue(guide.isFinishing());
        assertFalse(RateGuideManager.getInstance().isGuideEnabled());
        // With the guide switched off, showRateGuide refuses even the same scene.
        assertFalse(RateGuideManager.getInstance().showRateGuide("level_end"));
    }

    @Test
    public void highRatingAsksThePlayStoreAndTheGameHears() throws Exception {
        GameHost game = new GameHost().start();
        // the game's request: its data, the common channel, its callback id
        assertTrue(RatePao.showRateDialog("level_end", "", "rate_cb"));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        RateGuideActivity guide = Robolectric.buildActivity(RateGuideActivity.class, intent).setup().get();
        guide.findViewById(R.id.rl_rate_star4).performClick();
        // GameHost.await polls until the guide finishes, because the high-rating path closes it
        // asynchronously.
        GameHost.await(guide::isFinishing);
        // engine.received collects every message sent to the game; the test only searches its text
        // for "click_start5".
        assertTrue(game.engine.received.toString().contains("click_start5"));
        // After the high rating, canShowRate reports false, so the game will not be offered the
        // dialog again.
        assertFalse(RatePao.canShowRate());

        // the in-app review the game asks for: without the Play Store its failure comes back
        RatePao.googleRateInApp("", "review_cb");
        GameHost.await(() -> game.engine.received.toString().contains("review_cb"));
        // The first message naming review_cb is taken as the reply, and "500" in it marks the
        // failure.
        String reply = game.engine.received.stream().filter(m -> m.contains("review_cb")).findFirst().get();
        assertTrue(reply, reply.contains("500"));
    }

    @Test
    public void feedbackReachesTheServer() throws Exception {
        BackendServer server = BackendServer.start();
        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<String> status = new AtomicReference<>();
        // postFeedback answers through a BBResponseObserver: onSuccess stores the status and
        // onCompleted releases the latch. The wait below therefore ends only after the whole
        // answer has been handled.
        new RateManager().postFeedback("the level is too hard", new BBResponseObserver<BaseRespBean<?>>() {
            @Override
            public void onSuccess(BaseRespBean<?> body) {
                status.set(body.getStatus());
            }

            @Override
            public void onCompleted() {
                done.countDown();
            }
        });
        // Waits up to 20 seconds; a false result means the request never completed.
        assertTrue(done.await(20, TimeUnit.SECONDS));
        assertEquals("1", status.get());

        List<BackendServer.Call> calls = server.received();
        // The most recent call the server received is taken as the feedback post.
        BackendServer.Call call = calls.get(calls.size() - 1);
        assertEquals("/account/V2/Feedback/add", call.path);
    }
}
