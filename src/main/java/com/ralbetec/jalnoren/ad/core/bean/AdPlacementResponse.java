/*
 * Adds the reply's placement data to the shared result code and message envelope.
 */
package com.ralbetec.jalnoren.ad.core.bean;

/** The config server's reply: the placements of the app. */
public class AdPlacementResponse extends BaseResponseBean {
    private AdAllPlacement data;

    public AdAllPlacement getData() {
        return data;
    }
}
