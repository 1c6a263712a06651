package com.ralbetec.jalnoren.wmrecommend;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ralbetec.jalnoren.wmrecommend.core.WMRCoreImpl;
import com.ralbetec.jalnoren.wmrecommend.core.bean.PlaceConfig;
import com.ralbetec.jalnoren.wmrecommend.core.bean.WMRConfig;
import com.ralbetec.jalnoren.wmrecommend.core.business.BlackListManager;
import com.ralbetec.jalnoren.wmrecommend.core.business.MarketJumpConfig;
import com.ralbetec.jalnoren.wmrecommend.core.business.PlaceDataLoader;
import com.ralbetec.jalnoren.wmrecommend.core.business.RecommendClickHandler;
import com.ralbetec.jalnoren.wmrecommend.core.business.ReportManager;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IAnalyticsInterface;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IWMRCallback;
import com.ralbetec.jalnoren.wmrecommend.core.operational.OperationalManager;
import com.ralbetec.jalnoren.wmrecommend.core.proxy.WMRCoreManager;

import java.util.Arrays;
import java.util.Map;
import java.util.function.BooleanSupplier;

import example.backend.BackendServer;

/**
 * Starts the recommend SDK the way the ad strategy's WeMedia provider does, on a fresh app, with
 * the backend stand-in serving its hosts.
 */
public class WmrTestSupport {

    public static BackendServer server;

    public static void start() {
        server = BackendServer.start();
        // singletons of an earlier test's app
        WMRCoreImpl.getInstance().isInit = false;
        WMRCoreManager.instance.isInit = false;
        PlaceDataLoader.instance = new PlaceDataLoader();
        OperationalManager.instance = new OperationalManager();
        ReportManager.instance = null;
        RecommendClickHandler.instance = null;
        BlackListManager.instance = null;
        MarketJumpConfig.instance = null;
        WMRCoreManager.getInstance().init(config());
        WMRCoreManager.getInstance().setRequestPlacesInfo(Arrays.asList(10001, 10002));
    }

    public static WMRConfig config() {
        WMRConfig config = new WMRConfig();
        config.setBusinessId(7);
        config.setChannel("A001");
        config.setAiolosProductId(3);
        config.setRunEnvironment(1);
        config.setIAnalyticsInterface(new IAnalyticsInterface() {
            public void recordEvent(String eventId) { }
            public void recordEvent(String eventId, String labelName) { }
            public void recordEvent(String eventId, String labelName, String acc) { }
            public void calculateEvent(String eventId) { }
            public void calculateEvent(String eventId, String labelName) { }
            public void calculateEvent(String eventId, String acc, String value) { }
            public void startTrack(String eventId, Map<String, String> map) { }
            public String getSessionId() {
                return "session-1";
            }
        });
        config.setCallback(new IWMRCallback() {
            public void updateUiData(Map<String, String> map) { }
            public String getAdAge() {
                return "4";
            }
        });
        return config;
    }

    /** The bottom-left place as the ad plugin configures it. */
    public static PlaceConfig place(int placeId, String defaultDataPath, int number) {
        PlaceConfig placeConfig = new PlaceConfig();
        placeConfig.setImageType(3);
        placeConfig.setPageCodeStr("place" + placeId);
        placeConfig.setPlaceId(placeId);
        placeConfig.setProcessNumber(number);
        placeConfig.setDefaultDataPath(defaultDataPath);
        return placeConfig;
    }

    /** Runs the main looper until the condition holds. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
