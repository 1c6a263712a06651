/*
 * Launches the app from its launcher intent through AppRunner and checks the chain of activities
 * it starts. The splash comes first and is finishing, while Main ends in front, registered as
 * App's main activity, with its engine view attached and the loading layout gone. An engine
 * listener copies what the engine view had received at load time, which shows one message before
 * loading and two by the end. A second test passes a launch parameter containing a bare percent
 * sign and expects it saved unchanged.
 */
package com.ralbetec.jalnoren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.jalnoren.app.App;
import android.view.View;
import android.view.ViewGroup;

import com.jalnoren.widget.loading.BBLoadingLayout;
import com.ralbetec.jalnoren.baseservice.engine.EngineListener;
import com.ralbetec.jalnoren.baseservice.engine.EngineManager;
import com.ralbetec.jalnoren.baseservice.template.BaseGameMainActivity;
import com.ralbetec.jalnoren.engine.host.GameEngineView;
import com.ralbetec.jalnoren.engine.template.BaseEngineView;
import com.ralbetec.jalnoren.pc.core.utils.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import com.jalnoren.plugin.shell.GameHost;

import example.backend.BackendServer;

/**
 * The start as a new user makes it: the launcher intent on SplashAct ends with the game screen in
 * front, its start steps done and the engine view created; the game is started only after it has
 * reported loaded. Also the README's start command: with the backend stand-in started first, as
 * the app needs it, it prints each activity started and the texts of the screen in front.
 */
@RunWith(RobolectricTestRunner.class)
public class StartAppTest {

    @Test
    public void launcherIntentOpensTheGameScreen() throws Exception {
        BackendServer.start();
        List<String> sentWhenLoaded = new ArrayList<>();
        // The listener is added before the launch so the load event cannot be missed, and it reads
        // the engine view from the main activity at that moment.
        EngineManager.addListener(new EngineListener() {
            @Override
            public void onGameLoaded() {
                sentWhenLoaded.addAll(((GameEngineView) ((BaseGameMainActivity) App.get().mainActivity).getEngineView()).received);
            }

            @Override
            public void onGameStart() {
            }
        });
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        AppRunner runner = new AppRunner();
        Activity front = runner.start(launcher, 20000);
        System.out.println("in front: " + front.getClass().getName() + " " + AppRunner.texts(front));

        assertEquals(SplashAct.class, runner.started.get(0).getClass());
        assertTrue(runner.started.get(0).isFinishing());
        assertSame(Main.class, front.getClass());
        assertSame(front, App.get().mainActivity);
        // The engine view is on screen; the loading overlay the Loading step showed goes (after
        // the splash banner's show time, when it showed), which only the End step's game start does.
        BaseEngineView engine = ((BaseGameMainActivity) front).getEngineView();
        assertNotNull(engine.getParent());
        GameHost.await(() -> count(front.getWindow().getDecorView(), BBLoadingLayout.class) == 0);
        // The listener fired once and saw one message; by the end the engine view holds two, the
        // second being the start that follows loading.
        assertEquals(1, sentWhenLoaded.size());
        assertEquals(2, ((GameEngineView) engine).received.size());
    }

    @Test
    public void launchParamsWithABarePercentAreSavedAsSent() throws Exception {
        BackendServer.start();
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra("LAUNCH_APP_PARAMS", "discount=100%");
        new AppRunner().start(launcher, 20000);
        assertEquals("discount=100%", SpUtil.getString("LAUNCH_APP_PARAMS", ""));
    }

    /**
     * Counts the view and every descendant that is an instance of the type, subclasses included,
     * recursing through each ViewGroup without regard to visibility.
     */
    private static int count(View view, Class<?> type) {
        int n = type.isInstance(view) ? 1 : 0;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                n += count(((ViewGroup) view).getChildAt(i), type);
            }
        }
        return n;
    }
}
