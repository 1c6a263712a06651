/*
 * Plain holder the caller fills through setters before a native request asks for recommend items.
 * Count starts at 1 while place id and image type start at 0, and every setter stores any value
 * without a range check.
 */
package com.ralbetec.jalnoren.ad.core;

/** The recommend (WeMedia) place a native param asks for: its id, how many items, their image type. */
public class WeMediaAdParam {
    private int placeId;
    private int count = 1;
    private int imageType;

    public int getPlaceId() {
        return placeId;
    }

    public void setPlaceId(int placeId) {
        this.placeId = placeId;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getImageType() {
        return imageType;
    }

    public void setImageType(int imageType) {
        this.imageType = imageType;
    }
}
