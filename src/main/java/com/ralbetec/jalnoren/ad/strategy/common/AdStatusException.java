/*
 * Carries an AdError through a RuntimeException; the message and reason both come from its
 * description, and a null error gives a null message and an empty reason.
 */
package com.ralbetec.jalnoren.ad.strategy.common;

import com.ralbetec.jalnoren.ad.core.AdError;

/** A placement or unit check that stops a load, with the error the app gets. */
public class AdStatusException extends RuntimeException {
    public AdError adError;
    public String reason;

    public AdStatusException(AdError adError) {
        super(adError == null ? null : adError.getDesc());
        this.adError = adError;
        this.reason = adError == null ? "" : adError.getDesc();
    }
}
