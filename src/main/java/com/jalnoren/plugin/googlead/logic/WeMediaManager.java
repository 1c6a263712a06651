/*
 * Process-wide hub for promoted apps. It lazily creates the two placement objects, starts their
 * asset loading, forwards exposure counts to WMRCoreManager and routes click flows. clickApp2
 * parses a JSON recommendation, keeps one WeMediaClickCallback per package key in clickCallbacks,
 * and passes each SDK state to that callback with runnables that call next or cancel on the
 * recommendation's own callback. handleMediaData later delivers the user's answer from a tips
 * dialog and picks its target by place id: the two placement ids go to their place objects, and
 * "7" goes to the stored click callback for the app key.
 */
package com.jalnoren.plugin.googlead.logic;

import android.text.TextUtils;

import com.jalnoren.bean.WeMediaData;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRGsonUtil;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsData;
import com.ralbetec.jalnoren.wmrecommend.core.impl.RecommendsCallbackImpl;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IClickActionCallback;
import com.ralbetec.jalnoren.wmrecommend.core.proxy.WMRCoreManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Description：自媒体管理管理器
 */
public class WeMediaManager {
    /**
     * getInstance creates this once under the class lock. The getters below create their members
     * lazily, without locking.
     */
    private static WeMediaManager instance;
    private com.jalnoren.plugin.googlead.logic.place.BottomLeftPlace bottomLeftPlace;
    private com.jalnoren.plugin.googlead.logic.place.LogoPlace logoPlace;
    /**
     * Keyed by package name key. clickApp2 adds entries and nothing here removes them, so a
     * repeated click on the same app reuses the first callback, whose runnables are replaced on
     * each actionState.
     */
    private Map<String, WeMediaClickCallback> clickCallbacks = new HashMap<>();

    public static WeMediaManager getInstance() {
        if (null == instance) {
            synchronized (WeMediaManager.class) {
                if (null == instance) {
                    instance = new WeMediaManager();
                }
            }
        }
        return instance;
    }

    /**
     * Recreates the map if the field is null, so callers always get a non-null map.
     */
    public Map<String, WeMediaClickCallback> getClickCallbacks() {
        if (clickCallbacks == null) {
            clickCallbacks = new HashMap<>();
        }
        return clickCallbacks;
    }

    public void exposeApp(String packageNameKey) {
        // 推广app曝光统计
        WMRCoreManager.getInstance().exposureApp(packageNameKey);
    }

    public com.jalnoren.plugin.googlead.logic.place.BottomLeftPlace getBottomLeftPlace() {
        if (bottomLeftPlace == null) {
            bottomLeftPlace = new com.jalnoren.plugin.googlead.logic.place.BottomLeftPlace();
        }
        return bottomLeftPlace;
    }

    /**
     * Loads the logo place before the bottom-left place. Each place builds its config in its
     * constructor.
     */
    public void loadAllPlaces() {
        getLogoPlace().loadResources();
        getBottomLeftPlace().loadResources();
    }

    public com.jalnoren.plugin.googlead.logic.place.LogoPlace getLogoPlace() {
        if (logoPlace == null) {
            logoPlace = new com.jalnoren.plugin.googlead.logic.place.LogoPlace();
        }
        return logoPlace;
    }

    /**
     * Expects the JSON text of a RecommendsBean, not a bare package name.
     */
    public void clickApp2(String packNameKey) {
        RecommendsCallbackImpl iRecommendsAppCallback = new RecommendsCallbackImpl();
        RecommendsData recommendsData = new RecommendsData();
        recommendsData.setIRecommendsAppCallback(iRecommendsAppCallback);

        RecommendsBean recommendsBean = WMRGsonUtil.fromJson(packNameKey, RecommendsBean.class);
        recommendsData.setRecommendsBean(recommendsBean);

        // Only the first click for a key creates a callback; later clicks reuse it.
        if (!getClickCallbacks().containsKey(recommendsBean.getPackageNameKey())) {
            WeMediaClickCallback iRecommendClickCallback = new WeMediaClickCallback();
            getClickCallbacks().put(recommendsBean.getPackageNameKey(), iRecommendClickCallback);
        }

        WMRCoreManager.getInstance().clickApp(recommendsData, new IClickActionCallback() {
            @Override
            public void actionState(int state, Map<String, String> map) {
                // The callback is looked up when the state arrives rather than captured here, so
                // whatever entry the map holds for this key at that moment receives the state.
                WeMediaClickCallback iRecommendClickCallback = getClickCallbacks().get(recommendsData.getRecommendsBean().getPackageNameKey());
                iRecommendClickCallback.actionState(state, map, new Runnable() {
                    @Override
                    public void run() {
                        recommendsData.getIRecommendsAppCallback().next();
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        recommendsData.getIRecommendsAppCallback().cancel();
                    }
                });
            }

            @Override
            public boolean filterCallback() {
                return false;
            }
        });
    }

    /**
     * The id strings match the place ids set in the BottomLeftPlace constructor (10001) and the
     * LogoPlace constructor (10002). "7" matches the place id that WeMediaClickCallback passes to
     * MarketTipsPao.show. Unknown ids, and keys with no stored callback, are ignored.
     */
    public void handleMediaData(WeMediaData weMediaData) {
        String placeId = weMediaData.getPlaces();
        if (TextUtils.equals(placeId, "10001")) {
            getBottomLeftPlace().handleMediaResult(weMediaData);
        } else if (TextUtils.equals(placeId, "10002")) {
            getLogoPlace().handleMediaResult(weMediaData);
        } else if (TextUtils.equals(placeId, "7")) {
            String key = weMediaData.getAppKey();
            WeMediaClickCallback callback = getClickCallbacks().get(key);
            if (callback != null) {
                if (weMediaData.isCancel()) {
                    callback.runCancel();
                } else {
                    callback.runNext();
                }
            }
        }
    }
}
