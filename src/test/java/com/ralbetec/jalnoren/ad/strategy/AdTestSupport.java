/*
 * Helpers shared by the Robolectric ad tests: they start the ad SDK or launch the whole app, pass
 * a placement JSON through the SDK's own AdPlacementRequestManager, and run a load through a
 * format manager. After that they pump the main looper until a callback condition holds. Load
 * keeps a load's result in atomic fields that await polls, and Events records show-time callbacks
 * in arrival order so tests can compare the whole sequence. Tests call start or startApp first,
 * because the SDK singletons that placement and load use are set up there.
 */
package com.ralbetec.jalnoren.ad.strategy;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.FrameLayout;

import com.google.gson.reflect.TypeToken;
import com.jalnoren.app.App;
import com.ralbetec.jalnoren.AppRunner;
import com.ralbetec.jalnoren.ad.apibase.util.AudioHelper;
import com.ralbetec.jalnoren.ad.core.AdConfig;
import com.ralbetec.jalnoren.ad.core.AdError;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.JalnoRenAd;
import com.ralbetec.jalnoren.ad.core.bean.AdAllPlacement;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.core.internal.util.JsonUtil;
import com.ralbetec.jalnoren.ad.strategy.base.BaseAdLoadManager;
import com.ralbetec.jalnoren.ad.strategy.common.LoadListener;
import com.ralbetec.jalnoren.ad.strategy.manager.AdPlacementRequestManager;
import com.ralbetec.jalnoren.ad.strategy.type.banner.BannerAdEventListener;
import com.ralbetec.jalnoren.ad.strategy.type.native_.NativeAdEventListener;
import com.ralbetec.jalnoren.ad.strategy.type.splash.SplashAdEventListener;
import com.ralbetec.jalnoren.ad.strategy.type.videopatch.VideoPatchAdEventListener;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import example.backend.BackendServer;

/** The ad SDK as the app starts it, and what the ad tests wait on and listen with. */
public final class AdTestSupport {
    /**
     * The test configs use this same string as the appId of their Unity units.
     */
    static final String UNITY_GAME = "unity-game";

    private AdTestSupport() {
    }

    /** Starts the SDK as the app does (with a Unity game id) and opens an activity to show in. */
    static Activity start() {
        AdConfig config = new AdConfig();
        config.setUnityAdsGameId(UNITY_GAME);
        JalnoRenAd.getInstance().init(RuntimeEnvironment.getApplication(), config);
        // setup() drives the activity through create, start and resume, so ads are shown into an
        // already resumed page.
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Starts the app from its launcher, with the backend stand-in, until the start settles; gives the page in front. */
    static Activity startApp() throws InterruptedException {
        // BackendServer is started before the launch, so requests made while the app starts reach
        // it.
        BackendServer.start();
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        new AppRunner().start(launcher, 20000);
        // The page is whatever activity App holds in curAct once the start has settled.
        return App.get().curAct;
    }

    /** Runs the UI thread (its clock too) until the condition holds, while the worker threads run. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // Runs at most 1500 rounds, each advancing the main looper clock by 50 ms and sleeping 10
        // ms of real time. A wait therefore covers up to 75 s of looper time (1500 × 50 ms) and
        // about 15 s of wall time. The sleep gives background threads time to post their results.
        for (int i = 0; i < 1500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        // A condition still false after the last round fails the test here instead of returning
        // quietly.
        assertTrue(condition.getAsBoolean());
    }

    /** The shared player of the own ads' audio. */
    public static MediaPlayer ownAudioPlayer() {
        try {
            // Reads the private mediaPlayer field of AudioHelper's default instance by reflection.
            // The value can be null, which callers check.
            Field field = AudioHelper.class.getDeclaredField("mediaPlayer");
            field.setAccessible(true);
            return (MediaPlayer) field.get(AudioHelper.getDefault());
        } catch (ReflectiveOperationException e) {
            // A renamed or removed field fails the test as an AssertionError, so callers need not
            // handle checked exceptions.
            throw new AssertionError(e);
        }
    }

    /** The placement of a config as the server sends it, normalised as the SDK does. */
    static AdPlacement placement(String config) {
        // The TypeToken keeps the generic AdAllPlacement type for Gson.
        AdAllPlacement all = JsonUtil.fromJson(config, new TypeToken<AdAllPlacement>() {
        }.getType());
        AdPlacementRequestManager.getInstance(RuntimeEnvironment.getApplication()).handleAllPlacement(all);
        // Only the first place is returned, and each test config holds a single place.
        return all.getPlaces().get(0);
    }

    /** Loads the config's placement through the manager and waits for the outcome. */
    static <T extends AdParam.Base> Load load(BaseAdLoadManager<T> manager, Activity activity, String config, T param) throws InterruptedException {
        Load load = new Load();
        // The final argument to loadAd is false here. Outcomes reach Load through its LoadListener
        // methods, which may run off the test thread.
        manager.loadAd(activity, placement(config), param, load, false);
        // Either outcome ends the wait. A load that never calls back fails inside await.
        await(() -> load.loaded.get() != null || load.failed.get() != null);
        return load;
    }

    /** An empty container as the page's content, to show ads in. */
    static FrameLayout container(Activity activity) {
        FrameLayout container = new FrameLayout(activity);
        // As the content view, the frame is attached to the window, so views an ad adds join a
        // live hierarchy.
        activity.setContentView(container);
        return container;
    }

    /** The outcome of a load: the unit that filled, or the error. */
    static class Load implements LoadListener {
        /**
         * These are atomic because callbacks may set them on another thread while await reads
         * them. Each holds the last value set.
         */
        final AtomicReference<AdPlacement.AdUnit> loaded = new AtomicReference<>();
        final AtomicReference<AdError> failed = new AtomicReference<>();

        @Override
        public void onLoad(AdParam.Base param, AdPlacement.AdUnit adUnit, List<AdNativeBean> list) {
            loaded.set(adUnit);
        }

        @Override
        public void onFail(AdError adError) {
            failed.set(adError);
        }

        /**
         * Auto-refresh loads are not recorded.
         */
        @Override
        public void onAutoRefreshLoad() {
        }
    }

    /** Records the events of a shown ad by name: "show", "click", "close", "renderFail", "skip", "timeOver". */
    static class Events implements BannerAdEventListener, NativeAdEventListener, SplashAdEventListener, VideoPatchAdEventListener {
        /**
         * A CopyOnWriteArrayList lets callbacks add from any thread while the test reads or
         * compares the list in arrival order.
         */
        final List<String> names = new java.util.concurrent.CopyOnWriteArrayList<>();
        /**
         * Holds the ad info from the latest onShow, so tests can check which unit or content was
         * displayed.
         */
        final AtomicReference<BAdInfo> shown = new AtomicReference<>();

        @Override
        public void onShow(BAdInfo adInfo) {
            shown.set(adInfo);
            names.add("show");
        }

        @Override
        public void onClick(BAdInfo adInfo) {
            names.add("click");
        }

        @Override
        public void onClose(BAdInfo adInfo) {
            names.add("close");
        }

        @Override
        public void onRenderFail(BAdInfo adInfo, AdError adError) {
            names.add("renderFail");
        }

        @Override
        public void onSkip(BAdInfo adInfo) {
            names.add("skip");
        }

        @Override
        public void onTimeOver(BAdInfo adInfo) {
            names.add("timeOver");
        }
    }
}
