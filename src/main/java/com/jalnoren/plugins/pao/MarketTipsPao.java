/*
 * canShow asks MarketTipManager whether tips for the app key should show. show starts
 * MarketTipsActivity with App's screen orientation flag plus the caller's key, name, place and
 * code.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.app.App;
import com.jalnoren.plugin.markettip.manager.MarketTipManager;
import com.jalnoren.plugin.markettip.ui.MarketTipsActivity;

/**
 * The market tips shown before an own product's market page opens.
 */
public class MarketTipsPao {

    public static boolean canShow(String appKey) {
        return MarketTipManager.getInstance().shouldShow(appKey);
    }

    /** place is where the click came from ("7", "10001", "10002"); code is the tips' channel code. */
    public static void show(String appKey, String appName, String place, String code) {
        // isScreenVertical is read at the time of the call and passed on as it is then.
        MarketTipsActivity.start(App.get().isScreenVertical, appKey, appName, place, code);
    }
}
