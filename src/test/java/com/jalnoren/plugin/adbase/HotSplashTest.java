/*
 * Backgrounds the game's main activity twice, advancing only the main looper's clock: one minute,
 * then six. The first return must leave the content view unchanged. The second must add one child
 * showing one of two ad texts, and that child must be gone again after six more seconds of looper
 * time.
 */
package com.jalnoren.plugin.adbase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;

import com.jalnoren.plugin.shell.GameHost;
import com.ralbetec.jalnoren.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import example.backend.BackendServer;

/**
 * Back from the background after longer than splash placement 1's arouse time (300 s in the ad
 * server stand-in), the splash shows over the game until its time is over; a short stay shows none.
 */
@RunWith(RobolectricTestRunner.class)
public class HotSplashTest {

    @Test
    public void returnAfterTheArouseTimeShowsTheSplash() throws Exception {
        BackendServer.start();
        GameHost game = new GameHost().start();
        ActivityController<Activity> main = game.mainController();
        ViewGroup content = game.main.findViewById(android.R.id.content);
        int before = content.getChildCount();

        main.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        main.restart().resume();
        // idle runs what the return posted, so a splash, had one been due, would be on screen
        // before the count is compared.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before, content.getChildCount());

        main.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(6));
        main.restart().resume();
        // Either text is accepted, since the test does not fix which ad the splash shows.
        GameHost.await(() -> AppRunner.texts(game.main).contains("Build your own town")
                || AppRunner.texts(game.main).contains("Paint with colours"));
        assertEquals(before + 1, content.getChildCount());
        // Six seconds of looper time must be enough for the splash to end and be removed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(before, content.getChildCount());
    }
}
