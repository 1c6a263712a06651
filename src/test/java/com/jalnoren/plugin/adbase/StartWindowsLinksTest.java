/*
 * Sets up a player first activated an hour ago and a backend that adds a rate dialog entry to
 * app_config.json, then runs the splash and the game start. The first page AppRunner lands on must
 * be WelcomeInsertActivity. Once its ad layer is the second content child, the last view of that
 * layer is the close button. Clicking it must finish the page and start RateGuideActivity next.
 */
package com.jalnoren.plugin.adbase;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.google.gson.JsonObject;
import com.jalnoren.plugin.adbase.welcomeinsert.WelcomeInsertActivity;
import com.jalnoren.plugin.rate.ui.RateGuideActivity;
import com.jalnoren.plugins.ad.AdManager;
import com.ralbetec.jalnoren.AppRunner;
import com.ralbetec.jalnoren.SplashAct;
import com.ralbetec.jalnoren.pc.core.utils.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

import example.backend.BackendServer;

import static com.ralbetec.jalnoren.ad.strategy.AdTestSupport.await;

/**
 * The start windows at the game's start, for a player past the welcome ad's first 30 minutes and a
 * config that allows the rate dialog: the welcome insert page shows its ad (placement 4, own ad of
 * the ad server stand-in); closing the ad closes the page, and the chain moves on to the rate guide.
 */
@RunWith(RobolectricTestRunner.class)
public class StartWindowsLinksTest {

    @Test
    public void welcomeInsertThenRateGuideAtTheGameStart() throws Exception {
        // An hour back puts the player past the first 30 minutes, so placement 4 is not held back.
        // It is written before the app starts so the start reads it.
        SpUtil.putLong("APP_FIRST_ACTIVATE_TIME", System.currentTimeMillis() - 3600_000L);
        // The anonymous subclass overrides data() only for app_config.json; every other name is
        // served from the default data dir unchanged.
        BackendServer server = new BackendServer(BackendServer.defaultDataDir()) {
            @Override
            public String data(String name) throws IOException {
                if (!name.equals("app_config.json")) {
                    return super.data(name);
                }
                JsonObject json = JsonParser.parseString(super.data(name)).getAsJsonObject();
                // The rate dialog entry is added under configData; JsonObject.add replaces any
                // existing value under that key.
                json.getAsJsonObject("configData").add("matrix_Show_Rate_Dialog", JsonParser.parseString(
                        "[{\"configID\": 901, \"data\": \"true\", \"percentValue\": 100, \"showData\": true}]"));
                return json.toString();
            }
        };
        server.listen(0);
        // The URL is set only after listen, since it is read from the running server, and before
        // the splash starts, so the app talks to this server.
        System.setProperty("backend.url", server.url());
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Robolectric.buildActivity(SplashAct.class, launcher).setup();
        // Waiting here ensures the welcome ad is loaded before the game activity is started below.
        await(AdManager.welComeInsert::isLoaded);

        Activity page = new AppRunner().start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(), 20000);
        assertEquals(WelcomeInsertActivity.class, page.getClass());
        ViewGroup content = page.findViewById(android.R.id.content);
        // The ad layer is expected as the second child, on top of the page's own layout.
        await(() -> content.getChildCount() == 2);
        ViewGroup layer = (ViewGroup) content.getChildAt(1);
        View close = layer.getChildAt(layer.getChildCount() - 1);
        // The close text is compared against the string resource, so the check holds in any
        // locale.
        assertEquals(page.getString(com.ralbetec.jalnoren.ad.core.R.string.ad_core_close), ((TextView) close).getText().toString());

        close.performClick();
        await(page::isFinishing);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The rate guide's intent is read from the application's shadow after the welcome page is
        // finishing, so it follows the close.
        assertEquals(RateGuideActivity.class.getName(), next.getComponent().getClassName());
    }
}
