package com.ralbetec.jalnoren.ad.strategy.api;

/**
 * Values of the ad statistics.
 */
public class StatConst {

    /** Why an ad scene showed no ad. */
    public static class ShowFailReason {
        /** No config or no ad source for the placement. */
        public static final String NOT_FILLED = "not_filled";
        /** Within the no-ads time after the first activation. */
        public static final String LIMITED = "limited";
    }
}
