/*
 * Boots BackendServer and the game host, checks that launch made the welcome right-bottom helper
 * the one AdManager uses, and waits for its ad to load. It then shows the ad into a frame set as
 * the main activity's content, waits until the ad's image view is inside that frame, and reads
 * AudioHelper's private player to confirm that no song began.
 */
package com.jalnoren.plugin.adbase;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.widget.FrameLayout;

import com.jalnoren.plugin.adbase.welcomerightbottom.WelcomeRightBottomHelper;
import com.jalnoren.plugin.shell.GameHost;
import com.jalnoren.plugins.ad.AdManager;
import com.ralbetec.jalnoren.ad.apibase.util.AudioHelper;

import org.junit.Test;

import java.lang.reflect.Field;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import example.backend.BackendServer;

/**
 * At launch the placements' config loads the welcome right-bottom native ad (placement 10012, own
 * ad from the ad server stand-in); shown, it draws in its own 400 x 400 render view, without its
 * song (the place turns own audio autoplay off).
 */
@RunWith(RobolectricTestRunner.class)
public class WelcomeRightBottomAdTest {

    @Test
    public void launchLoadsTheRightBottomAdThatShowsInItsRenderView() throws Exception {
        BackendServer.start();
        Activity main = new GameHost().start().main;
        assertSame(WelcomeRightBottomHelper.INSTANCE, AdManager.welcomeRightBottom);
        GameHost.await(() -> WelcomeRightBottomHelper.INSTANCE.isLoaded(false));

        FrameLayout parent = new FrameLayout(main);
        // The frame becomes the content view so the ad is shown inside the activity's own view
        // tree, where the findViewById below searches.
        main.setContentView(parent);
        WelcomeRightBottomHelper.INSTANCE.show(main, parent);
        GameHost.await(() -> parent.findViewById(R.id.adIv) != null);
        // the place turns the own ad's audio autoplay off: its song does not start
        Field player = AudioHelper.class.getDeclaredField("mediaPlayer");
        player.setAccessible(true);
        // A null player field on the default AudioHelper is taken as proof that the song never
        // started. The field is private, which is why setAccessible is called first.
        assertNull(player.get(AudioHelper.getDefault()));
    }
}
