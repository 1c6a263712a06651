/*
 * Points App's main activity at a bare Robolectric activity and sends three link opens. The first
 * goes through BBAdSystemPao and must start the app's web page activity carrying the url. The
 * second, sent right after, must be dropped. The third, sent after the click clock is reset and
 * with webView "1", must start a browser view intent from the application.
 */
package com.jalnoren.plugin.googlead;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.jalnoren.activity.BaseUnifyWebViewActivity;
import com.jalnoren.app.App;
import com.jalnoren.plugin.googlead.logic.WebLauncher;
import com.jalnoren.plugins.pao.BBAdSystemPao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * An ad's web link opens the app's web page with its url; "1" as webView opens the browser, and a
 * second click within a second is dropped.
 */
@RunWith(RobolectricTestRunner.class)
public class WebLauncherTest {

    @Test
    public void adLinkOpensTheWebPageAndBrowserLinksTheBrowser() {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        // The web page is started from mainActivity, so this activity's shadow records it.
        App.get().mainActivity = game;

        BBAdSystemPao.INSTANCE.openAdWebView("https://ads.example/page", "Title", "", "", "0", true, false, true);
        Intent page = shadowOf(game).getNextStartedActivity();
        assertEquals(BaseUnifyWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://ads.example/page", page.getStringExtra("URL_KEY"));

        WebLauncher.getInstance().openWebPage("", "https://ads.example/again", "", "", "0", false, true, false);
        // This call falls inside the one-second window after the first, so nothing starts.
        assertNull(shadowOf(game).getNextStartedActivity());

        // Zeroing lastTime clears the throttle so the next call is not dropped.
        App.get().lastTime = 0;
        WebLauncher.getInstance().openWebPage("", "https://ads.example/out", "", "", "1", false, true, false);
        // The browser intent comes from the application context, not from the activity, so it is
        // read from the application's shadow.
        Intent browser = shadowOf(App.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://ads.example/out", browser.getDataString());
    }
}
