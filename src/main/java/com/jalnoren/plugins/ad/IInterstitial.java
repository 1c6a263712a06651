package com.jalnoren.plugins.ad;

/**
 * 插屏广告. DEFAULT: no ad module, nothing loads.
 */
public interface IInterstitial {

    IInterstitial DEFAULT = new IInterstitial() {
        @Override
        public boolean isLoaded() {
            return false;
        }

        @Override
        public void load() {
        }

        @Override
        public void show(boolean withLoading) {
        }
    };

    boolean isLoaded();

    void load();

    void show(boolean withLoading);
}
