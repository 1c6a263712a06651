/*
 * Shared setup and helpers for the recommend tests. start launches the app through AppRunner with
 * a local BackendServer, loads the WeMedia ad provider and hands it places 10001 and 10002. The
 * other helpers build click callbacks, recommendations and place configs, fetch a place's data,
 * push the app to the background and poll conditions. State lives in static fields, so start must
 * run before get, background or any use of server, and each start replaces the previous server and
 * runner.
 */
package com.ralbetec.jalnoren.wmrecommend;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.ralbetec.jalnoren.AppRunner;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.IWeMediaProvider;
import com.ralbetec.jalnoren.ad.core.internal.AdProviderLoader;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRGsonUtil;
import com.ralbetec.jalnoren.wmrecommend.core.bean.PlaceConfig;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsData;
import com.ralbetec.jalnoren.wmrecommend.core.impl.RecommendsCallbackImpl;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IClickActionCallback;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IGetDataCallback;
import com.ralbetec.jalnoren.wmrecommend.core.proxy.WMRCoreManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import example.backend.BackendServer;

/**
 * Starts the app from its launcher with the backend stand-in serving its hosts: the ad strategy
 * starts the recommend SDK through its WeMedia provider, which is then told the places to request.
 */
public class WmrTestSupport {

    /**
     * The server from the latest start; tests read its received calls to check requests and
     * uploads.
     */
    public static BackendServer server;
    /**
     * The runner from the latest start; background walks its activity controllers.
     */
    public static AppRunner runner;

    public static IWeMediaProvider start() throws InterruptedException {
        server = BackendServer.start();
        Context context = RuntimeEnvironment.getApplication();
        runner = new AppRunner();
        // Starts from the package's launch intent; the 20000 is passed to the runner as given.
        runner.start(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()), 20000);
        // Loads the provider by type and casts it, so the cast fails if the loader returns another
        // kind.
        IWeMediaProvider provider = (IWeMediaProvider) AdProviderLoader.loadAdProvider(context, AdProviderType.WEMEDIA);
        // These two place ids are what WmrStartTest later finds saved as the request list.
        provider.setRequestList(Arrays.asList(10001, 10002));
        return provider;
    }

    /** Keeps the click states the SDK reports; the host goes on by itself or not. */
    public static IClickActionCallback callback(List<Integer> states, boolean sdkGoesOn) {
        return new IClickActionCallback() {
            @Override
            public void actionState(int state, Map<String, String> map) {
                // Records every state, repeats included, in call order.
                states.add(state);
            }

            @Override
            public boolean filterCallback() {
                // Returned as given: the click tests pass false and the download test passes true.
                return sdkGoesOn;
            }
        };
    }

    /** A recommendation as the WeMedia provider rebuilds it from its JSON. */
    public static RecommendsData data(String json) {
        RecommendsData data = new RecommendsData();
        // Each item gets its own RecommendsCallbackImpl, whose onShow and next the tests call
        // directly.
        data.setIRecommendsAppCallback(new RecommendsCallbackImpl());
        data.setRecommendsBean(WMRGsonUtil.fromJson(json, RecommendsBean.class));
        return data;
    }

    /** A place as the ad plugin configures it. */
    public static PlaceConfig place(int placeId, String defaultDataPath, int number) {
        PlaceConfig placeConfig = new PlaceConfig();
        // Image type 3 and a page code of place plus the id, such as place10001, are fixed for
        // every place.
        placeConfig.setImageType(3);
        placeConfig.setPageCodeStr("place" + placeId);
        placeConfig.setPlaceId(placeId);
        // The number is how many items the place asks for.
        placeConfig.setProcessNumber(number);
        placeConfig.setDefaultDataPath(defaultDataPath);
        return placeConfig;
    }

    /** The recommend data of a place, as the SDK hands it to the place. */
    public static List<RecommendsData> get(int placeId, String defaultDataPath, int number) throws InterruptedException {
        List<RecommendsData> result = new ArrayList<>();
        // The callback may run later or on another thread, so success fills the list and the list
        // is then polled.
        WMRCoreManager.getInstance().getData(place(placeId, defaultDataPath, number), new IGetDataCallback() {
            @Override
            public void success(List<RecommendsData> list) {
                result.addAll(list);
            }

            @Override
            public void fail(int code, String msg) {
                // A fail report throws AssertionError inside the callback; if that runs off the
                // test thread, the test instead ends when await times out.
                throw new AssertionError(code + " " + msg);
            }
        });
        // Returns as soon as the list is non-empty, so a place that answers with an empty list
        // ends in a timeout.
        await(() -> !result.isEmpty());
        return result;
    }

    /** The user leaves the app: its screens stop, and the app is in the background. */
    public static void background() {
        // Pauses and then stops every activity the runner started, in the order the lifecycle
        // requires.
        for (ActivityController<? extends Activity> controller : runner.controllers) {
            controller.pause().stop();
        }
    }

    /** Runs the main looper until the condition holds. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // Gives the condition ten seconds of wall-clock time.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Each round drains the main looper, then sleeps 20 ms so work on other threads can
            // progress; a condition that already holds returns before any draining.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
