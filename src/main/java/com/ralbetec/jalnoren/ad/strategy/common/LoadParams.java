/*
 * Bundles what one ad load needs: the context, the placement, typed parameters, a listener and a
 * preload flag. When the app config enables demo ids, the constructor at once calls
 * enableUseDemoId(param) on every ad unit of the placement, so building an instance changes those
 * units. The getters return the stored references.
 */
package com.ralbetec.jalnoren.ad.strategy.common;

import android.content.Context;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.JalnoRenAd;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;

/**
 * description：广告加载参数
 */

public class LoadParams<K extends AdParam.Base> {
    private K param;
    private AdPlacement adPlacement;
    private Context context;
    private LoadListener listener;
    private boolean preload;

    public LoadParams(Context context, AdPlacement adPlacement, K param, LoadListener listener, boolean preload) {
        this.context = context;
        this.adPlacement = adPlacement;
        this.param = param;
        this.listener = listener;
        this.preload = preload;
        // Runs last so that param and adPlacement are already assigned when the units are changed.
        enableDemoId();
    }

    /**
     * 配置开启时为广告位启用Demo id
     */
    private void enableDemoId() {
        // Any exception, including one from getInstance or getAdConfig, is printed and swallowed,
        // so construction never fails here; a null placement or an empty unit list skips the loop.
        try {
            if (JalnoRenAd.getInstance().getAdConfig().isUseDemoIdForApp() && adPlacement != null && adPlacement.getAdUnitList() != null
                    && !adPlacement.getAdUnitList().isEmpty()) {
                for (AdPlacement.AdUnit adUnit : adPlacement.getAdUnitList()) {
                    adUnit.enableUseDemoId(param);
                }
            }
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
    }

    public AdPlacement getAdPlacement() {
        return adPlacement;
    }

    public Context getContext() {
        return context;
    }

    public LoadListener getListener() {
        return listener;
    }

    public K getParam() {
        return param;
    }

    public boolean isPreload(){
        return preload;
    }
}
