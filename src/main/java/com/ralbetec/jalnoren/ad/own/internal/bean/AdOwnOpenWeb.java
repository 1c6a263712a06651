/*
 * Holds the link, title and title-bar flag that Gson fills from a material's ad config.
 * OwnNativeHelper reads only the link and the title.
 */
package com.ralbetec.jalnoren.ad.own.internal.bean;

/**
 * The ad config of an own H5 interstitial: the page to open, and its title bar (isShowTitle 0 =
 * hidden).
 */
public class AdOwnOpenWeb {
    private String link;
    private int isShowTitle;
    private String title;

    public String getLink() {
        return link;
    }

    public int getIsShowTitle() {
        return isShowTitle;
    }

    public String getTitle() {
        return title;
    }
}
