package com.jalnoren.plugins.ad;

/**
 * 横幅广告. DEFAULT is the banner of an app without an ad module: nothing is ever loaded or shown.
 */
public interface IBanner {

    IBanner DEFAULT = new IBanner() {
        @Override
        public void preLoad() {
        }

        @Override
        public boolean isLoaded(String tag) {
            return false;
        }

        @Override
        public int getShowTime() {
            return 0;
        }

        @Override
        public void showBanner(String tag) {
        }

        @Override
        public void removeBanner(String tag) {
        }

        @Override
        public void removeAllBanner() {
        }

        @Override
        public void cleanCache() {
        }
    };

    void preLoad();

    boolean isLoaded(String tag);

    /** Seconds the banner stays. */
    int getShowTime();

    void showBanner(String tag);

    void removeBanner(String tag);

    void removeAllBanner();

    void cleanCache();
}
