/*
 * Value key for impression caches. Two keys are equal, and hash alike, exactly when the placement
 * id, day and hour strings all match, and a null field equals null, so a map keeps one entry per
 * placement, day and hour.
 */
package com.ralbetec.jalnoren.ad.strategy.manager.limit;

import java.util.Objects;

/** A placement's impressions are cached per day and hour. */
public class AdCacheKey {
    private final String placementId;
    private final String day;
    private final String hour;

    public AdCacheKey(String placementId, String day, String hour) {
        this.placementId = placementId;
        this.day = day;
        this.hour = hour;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof AdCacheKey)) {
            return false;
        }
        AdCacheKey other = (AdCacheKey) o;
        return Objects.equals(placementId, other.placementId) && Objects.equals(day, other.day) && Objects.equals(hour, other.hour);
    }

    @Override
    public int hashCode() {
        return Objects.hash(placementId, day, hour);
    }
}
