package com.jalnoren.plugin.adbase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalnoren.plugin.adbase.welcomeinsert.WelcomeInsertActivity;
import com.jalnoren.plugin.shell.GameHost;
import com.jalnoren.plugins.ad.AdManager;
import com.ralbetec.jalnoren.utils.RxBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import example.backend.BackendServer;

/**
 * The welcome interstitial (placement 4, an own ad from the ad server stand-in) loads with the
 * launch's placements; its page shows it over itself, and closing the ad closes the page and tells
 * the start-window chain. (Nothing in this tree starts the page: it starts by its own intent.)
 */
@RunWith(RobolectricTestRunner.class)
public class WelcomeInsertPageTest {

    @Test
    public void pageShowsTheLoadedWelcomeAdAndClosesWithIt() throws Exception {
        BackendServer.start();
        new GameHost().start();
        GameHost.await(() -> AdManager.interstitial.isLoaded());
        List<String> windows = new ArrayList<>();
        RxBus.get().register("StartWindowsLinksManger", String.class).subscribe(windows::add);

        WelcomeInsertActivity page = Robolectric.buildActivity(WelcomeInsertActivity.class).setup().get();
        ViewGroup content = page.findViewById(android.R.id.content);
        GameHost.await(() -> content.getChildCount() == 2);
        ViewGroup layer = (ViewGroup) content.getChildAt(1);
        View close = layer.getChildAt(layer.getChildCount() - 1);
        assertEquals(page.getString(com.ralbetec.jalnoren.ad.core.R.string.ad_core_close), ((TextView) close).getText().toString());
        assertFalse(page.isFinishing());

        close.performClick();
        GameHost.await(page::isFinishing);
        assertEquals(List.of("finish_welcome_insert_window"), windows);
    }
}
