/*
 * Plain public fields; every setting, including the skip, sound and click settings, is stored as
 * an int.
 */
package com.ralbetec.jalnoren.ad.strategy.server.bean;

/** A video patch placement's config value: picture/video show times (seconds) and skip settings. */
public class AdFillVideoPatchBean {
    public int picShowTime;
    public int picIsSkip;
    public int videoShowTime;
    public int videoIsSkip;
    public int isSound;
    public int skipButtonTime;
    public int isFullViewClick;
}
