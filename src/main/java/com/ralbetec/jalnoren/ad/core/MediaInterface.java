/*
 * Callback reporting a media player error as two integer codes.
 */
package com.ralbetec.jalnoren.ad.core;

/** Error callback of a media player an ad plays. */
public interface MediaInterface {
    void onError(int what, int extra);
}
