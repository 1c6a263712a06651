package com.ralbetec.jalnoren.ad.core;

/** The recommend (WeMedia) place a native param asks for. */
public class WeMediaAdParam {
    private String placeId;
    private int count = 1;

    public String getPlaceId() {
        return placeId;
    }

    public void setPlaceId(String placeId) {
        this.placeId = placeId;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
