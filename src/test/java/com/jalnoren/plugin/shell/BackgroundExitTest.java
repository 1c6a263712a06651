/*
 * Routes RxJava's computation scheduler to a TestScheduler and new-thread work to the immediate
 * scheduler, starts the game host, then moves the main activity to the background and advances
 * virtual time. Coming back at 19 minutes must cancel the exit timer. Twenty minutes straight in
 * the background must finish the main activity.
 */
package com.jalnoren.plugin.shell;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.TimeUnit;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import rx.schedulers.TestScheduler;

/**
 * Background exit: 20 minutes in the background end the app; coming back before cancels it.
 */
@RunWith(RobolectricTestRunner.class)
public class BackgroundExitTest {
    private final TestScheduler clock = new TestScheduler();

    @After
    public void resetClock() {
        // Resetting the hooks after each test keeps the virtual clock out of other tests.
        RxJavaHooks.reset();
    }

    @Test
    public void twentyMinutesInTheBackgroundEndTheApp() throws Exception {
        RxJavaHooks.setOnComputationScheduler(s -> clock);
        RxJavaHooks.setOnNewThreadScheduler(s -> Schedulers.immediate());
        GameHost game = new GameHost().start();
        ActivityController<Activity> main = game.mainController();

        main.pause().stop();
        clock.advanceTimeBy(19, TimeUnit.MINUTES);
        main.restart().resume();
        // Five more minutes makes 24 since the first stop, so a timer that survived the resume
        // would have fired by now.
        clock.advanceTimeBy(5, TimeUnit.MINUTES);
        assertFalse(game.main.isFinishing());

        main.pause().stop();
        // The count starts fresh at the second stop, and exactly 20 minutes is enough to end the
        // app.
        clock.advanceTimeBy(20, TimeUnit.MINUTES);
        assertTrue(game.main.isFinishing());
    }
}
