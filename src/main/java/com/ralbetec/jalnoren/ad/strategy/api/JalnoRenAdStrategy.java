package com.ralbetec.jalnoren.ad.strategy.api;

import android.app.Application;
import android.content.Context;
import android.util.Pair;

import com.ralbetec.jalnoren.ad.core.AdConfig;
import com.ralbetec.jalnoren.ad.core.AdError;
import com.ralbetec.jalnoren.ad.core.JalnoRenAd;
import com.ralbetec.jalnoren.ad.core.bean.AdAllPlacement;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.strategy.manager.AdPlacementRequestManager;

import java.util.Map;

/**
 * The ad strategy's entry for the app: starts the ad SDK and hands out the placements' config,
 * fresh from the config server (getAds) or as kept from the last start (getLastAds).
 */
public class JalnoRenAdStrategy {

    /** Receives the config of the placements, by placement id. */
    public interface AdsCallback {
        void onAds(Map<Integer, BPlacementConfig> configs, Map<Integer, AdPlacement> placements);

        void onFail(String message);
    }

    public static void init(Application application, AdConfig config) {
        JalnoRenAd.getInstance().init(application, config);
    }

    public static void getAds(Context context, AdsCallback callback) {
        AdPlacementRequestManager manager = AdPlacementRequestManager.getInstance(context);
        manager.getAds(new AdPlacementRequestManager.PlacementLoadListener() {
            @Override
            public void success(AdAllPlacement newData) {
                deliver(manager, newData, callback);
            }

            @Override
            public void fail(AdError e) {
                callback.onFail(String.valueOf(e));
            }

            @Override
            public void overTimeSuccess(AdAllPlacement newData) {
                deliver(manager, newData, callback);
            }
        }, JalnoRenAd.getInstance().getAdConfig() == null ? null
                : JalnoRenAd.getInstance().getAdConfig().getThirdAnalyticsEventRecorder());
    }

    public static void getLastAds(Context context, AdsCallback callback) {
        AdPlacementRequestManager manager = AdPlacementRequestManager.getInstance(context);
        AdAllPlacement saved = manager.getAdAllPlacementFromSP();
        if (saved == null) {
            callback.onFail("no kept ad config");
            return;
        }
        manager.handleAllPlacement(saved);
        deliver(manager, saved, callback);
    }

    private static void deliver(AdPlacementRequestManager manager, AdAllPlacement all, AdsCallback callback) {
        if (all == null) {
            callback.onFail("empty ad config");
            return;
        }
        Pair<Map<Integer, BPlacementConfig>, Map<Integer, AdPlacement>> maps = manager.getAvailablePlacementIdList(all);
        callback.onAds(maps.first, maps.second);
    }
}
