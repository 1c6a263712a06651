/*
 * Landscape form of the tip. isPortrait returning false is its only difference.
 */
package com.jalnoren.plugin.markettip.ui;

/** The market tip in landscape (the manifest fixes the orientation). */
public class LandscapeMarketTipsActivity extends MarketTipsContentActivity {
    @Override
    boolean isPortrait() {
        return false;
    }
}
