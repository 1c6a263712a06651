/*
 * Portrait form of the tip. isPortrait returning true is its only difference.
 */
package com.jalnoren.plugin.markettip.ui;

/** The market tip in portrait (the manifest fixes the orientation). */
public class PortraitMarketTipsActivity extends MarketTipsContentActivity {
    @Override
    boolean isPortrait() {
        return true;
    }
}
