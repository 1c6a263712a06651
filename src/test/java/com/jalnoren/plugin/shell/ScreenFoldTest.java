/*
 * Registers a listener on ScreenFoldManager and drives App.onConfigurationChanged with smallest
 * widths of 720, 800 and 360 dp. Only mode changes are reported. The listener gets true at 720,
 * nothing at 800 because the unfolded mode stays, and false at 360.
 */
package com.jalnoren.plugin.shell;

import static org.junit.Assert.assertEquals;

import android.content.res.Configuration;

import com.jalnoren.app.App;
import com.jalnoren.managers.ScreenFoldManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Fold listeners: unfolding the screen to a tablet's size and folding it back tells each listener
 * the new mode; a change that keeps the mode tells nobody.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenFoldTest {

    @Test
    public void listenersHearTheScreenFoldAndUnfold() throws Exception {
        new GameHost().start();
        List<Boolean> modes = new ArrayList<>();
        ScreenFoldManager.INSTANCE.addOnScreenFoldListen(modes::add);

        screen(720);
        screen(800);
        screen(360);
        assertEquals(List.of(true, false), modes);
    }

    /** The system changes the screen's configuration. */
    private static void screen(int smallestWidthDp) {
        // Copying the current configuration keeps every other field as it was, so only the
        // smallest width changes.
        Configuration config = new Configuration(App.get().getResources().getConfiguration());
        config.smallestScreenWidthDp = smallestWidthDp;
        // Called on the application directly, as the system would, rather than through an
        // activity.
        App.get().onConfigurationChanged(config);
    }
}
