/*
 * Starts the ad SDK through JalnoRenAd and hands the app its placement config, either from a fresh
 * request through AdPlacementRequestManager or from the copy it kept. Both paths end in deliver,
 * which turns the config into two maps keyed by placement id, or reports a failure when there is
 * none. The ids of placements that carry a WeMedia unit also go to the recommend provider: as its
 * request list after a fresh success, and as its last request list when the kept config is used.
 */
package com.ralbetec.jalnoren.ad.strategy.api;

import android.app.Application;
import android.content.Context;
import android.util.Pair;

import com.ralbetec.jalnoren.ad.core.AdConfig;
import com.ralbetec.jalnoren.ad.core.AdError;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BaseAdProvider;
import com.ralbetec.jalnoren.ad.core.IWeMediaProvider;
import com.ralbetec.jalnoren.ad.core.JalnoRenAd;
import com.ralbetec.jalnoren.ad.core.bean.AdAllPlacement;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.core.internal.AdProviderLoader;
import com.ralbetec.jalnoren.ad.strategy.manager.AdPlacementRequestManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The ad strategy's entry for the app: starts the ad SDK and hands out the placements' config,
 * fresh from the config server (getAds) or as kept from the last start (getLastAds). The
 * placements with a recommend (WeMedia) unit are the places the recommend SDK is asked to request.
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
        // The listener hears an in-time success, a late success or a failure; only the in-time
        // success updates the WeMedia request list, while a late success is only delivered. The
        // third argument is the config's third-party event recorder, or null when init has not set
        // a config.
        manager.getAds(new AdPlacementRequestManager.PlacementLoadListener() {
            @Override
            public void success(AdAllPlacement newData) {
                IWeMediaProvider weMedia = weMediaProvider(context);
                if (weMedia != null && newData != null) {
                    weMedia.setRequestList(weMediaPlaces(newData));
                }
                deliver(manager, newData, callback);
            }

            @Override
            public void fail(AdError e) {
                // String.valueOf makes a null error read "null" rather than throwing.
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
        // handleAllPlacement runs on the kept config before the WeMedia list is set and before the
        // callback fires.
        manager.handleAllPlacement(saved);
        IWeMediaProvider weMedia = weMediaProvider(context);
        if (weMedia != null) {
            weMedia.setLastRequestList(weMediaPlaces(saved));
        }
        deliver(manager, saved, callback);
    }

    private static void deliver(AdPlacementRequestManager manager, AdAllPlacement all, AdsCallback callback) {
        if (all == null) {
            callback.onFail("empty ad config");
            return;
        }
        // The Pair's first map holds the BPlacementConfig values and its second the AdPlacement
        // values; both are passed on as they are.
        Pair<Map<Integer, BPlacementConfig>, Map<Integer, AdPlacement>> maps = manager.getAvailablePlacementIdList(all);
        callback.onAds(maps.first, maps.second);
    }

    private static IWeMediaProvider weMediaProvider(Context context) {
        // The loaded provider counts only if it implements IWeMediaProvider; otherwise this
        // returns null and callers skip the WeMedia step.
        BaseAdProvider provider = AdProviderLoader.loadAdProvider(context, AdProviderType.WEMEDIA);
        return provider instanceof IWeMediaProvider ? (IWeMediaProvider) provider : null;
    }

    /** The ids of the placements that have a WeMedia unit: a WeMedia placement's id is its recommend place. */
    private static List<Integer> weMediaPlaces(AdAllPlacement all) {
        List<Integer> places = new ArrayList<>();
        // Null place or unit lists are read as empty. Only all-digit ids qualify: "1203" adds
        // 1203, "splash_1" is skipped, and the break keeps a placement with two WeMedia units from
        // being added twice.
        for (AdPlacement placement : all.getPlaces() == null ? new ArrayList<AdPlacement>() : all.getPlaces()) {
            for (AdPlacement.AdUnit unit : placement.getAdUnitList() == null ? new ArrayList<AdPlacement.AdUnit>() : placement.getAdUnitList()) {
                if (unit.getAdProviderType() == AdProviderType.WEMEDIA && placement.getPlacementId().matches("\\d+")) {
                    places.add(Integer.valueOf(placement.getPlacementId()));
                    break;
                }
            }
        }
        return places;
    }
}
