/*
 * Interstitial H5 ad view for placement 21. It uses the interstitial log tag and records, through
 * the base class's click flag, that the ad was tapped, so the page can close once the user comes
 * back.
 */
package com.jalnoren.plugin.adbase.interstitial.render;

import android.app.Activity;

import com.jalnoren.plugin.adbase.base.BaseInsertH5TypeView;
import com.jalnoren.plugin.adbase.interstitial.InterstitialHelp;
import com.ralbetec.jalnoren.ad.strategy.api.IBaseAd;

public final class InsertH5TypeView extends BaseInsertH5TypeView {

    private IBaseAd bBaseAd;

    public InsertH5TypeView(IBaseAd bBaseAd) {
        super(bBaseAd);
        this.bBaseAd = bBaseAd;
    }

    @Override
    public String getTag() {
        return InterstitialHelp.INSTANCE.getTag();
    }

    @Override
    public int getPlacementId() {
        return 21;
    }

    @Override
    public void onClick() {
        setMHasClickAd(true);
    }

    @Override
    public void onPause(Activity activity) {
    }

    @Override
    public void onResume(Activity activity) {
        // 点击广告后回到前台时关闭页面
        if (getMHasClickAd()) {
            // The flag is cleared before finishing, so only the first resume after a click closes
            // the activity; a null activity still uses up the flag.
            setMHasClickAd(false);
            if (activity != null) {
                activity.finish();
            }
        }
    }
}
