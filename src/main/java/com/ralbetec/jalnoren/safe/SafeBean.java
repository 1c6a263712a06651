/*
 * Holds fourteen strings fixed at construction. There are no getters or setters, so nothing in
 * this class reads them back, and a serializer must read the private fields directly.
 */
package com.ralbetec.jalnoren.safe;

/**
 * The identifying data of the device and app, sent once per process as one event (Gson).
 */
public class SafeBean {
    private final String safePrivate;
    private final String safeAbstract;
    private final String safeContinue;
    private final String safeStrictfp;
    private final String safeVolatile;
    private final String safeInterface;
    private final String safeProtected;
    private final String safeImplements;
    private final String safeInstanceof;
    private final String safeSynchronized;
    private final String safeEleventh;
    private final String safeTwelfth;
    private final String safeTransient;
    private final String safeFourteenth;

    /**
     * The arguments are positional and all strings, so swapping two still compiles but files the
     * values under the wrong field names. Keep each call's order matching the field order.
     */
    public SafeBean(String safePrivate, String safeAbstract, String safeContinue, String safeStrictfp, String safeVolatile, String safeInterface, String safeProtected, String safeImplements, String safeInstanceof, String safeSynchronized, String safeEleventh, String safeTwelfth, String safeTransient, String safeFourteenth) {
        this.safePrivate = safePrivate;
        this.safeAbstract = safeAbstract;
        this.safeContinue = safeContinue;
        this.safeStrictfp = safeStrictfp;
        this.safeVolatile = safeVolatile;
        this.safeInterface = safeInterface;
        this.safeProtected = safeProtected;
        this.safeImplements = safeImplements;
        this.safeInstanceof = safeInstanceof;
        this.safeSynchronized = safeSynchronized;
        this.safeEleventh = safeEleventh;
        this.safeTwelfth = safeTwelfth;
        this.safeTransient = safeTransient;
        this.safeFourteenth = safeFourteenth;
    }
}
