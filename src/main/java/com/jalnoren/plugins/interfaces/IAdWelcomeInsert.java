/*
 * Lets the welcome flow ask whether the interstitial is loaded and open the page that shows it.
 * DEFAULT always reports not loaded and opens nothing.
 */
package com.jalnoren.plugins.interfaces;

import android.app.Activity;

/**
 * 欢迎页插屏广告, as the start-window chain shows it. DEFAULT: no ad module.
 */
public interface IAdWelcomeInsert {

    boolean isLoaded();

    /** Opens the welcome insert page, which shows the ad over itself. */
    void startPage(Activity activity);

    IAdWelcomeInsert DEFAULT = new IAdWelcomeInsert() {
        @Override
        public boolean isLoaded() {
            return false;
        }

        @Override
        public void startPage(Activity activity) {
        }
    };
}
