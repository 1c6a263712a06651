/*
 * Holds three counters of the current hour: one for the placement's failed requests, and one each
 * for a unit's failed requests and failed shows.
 */
package com.ralbetec.jalnoren.ad.core.internal.strategy.bean;

/** Failures of this hour: of the placement's requests, and of one unit's requests and shows. */
public class FailBean {
    public int hourPlacementRequestCount;
    public int hourSourceRequestCount;
    public int hourSourceShowCount;
}
