/*
 * A result from fail keeps isSuccess false and price 0, a result from success leaves errorMsg
 * null, and C2sBidLoader builds both kinds.
 */
package com.ralbetec.jalnoren.ad.core;

/** A network's answer to a client-side bid. */
public class BiddingResult {
    public boolean isSuccess;
    public double price;
    public String errorMsg;

    public static BiddingResult success(double price) {
        BiddingResult result = new BiddingResult();
        result.isSuccess = true;
        result.price = price;
        return result;
    }

    public static BiddingResult fail(String errorMsg) {
        BiddingResult result = new BiddingResult();
        result.errorMsg = errorMsg;
        return result;
    }
}
