/*
 * Carries the result code and message shared by every ad server reply.
 */
package com.ralbetec.jalnoren.ad.core.bean;

/** The envelope of the ad servers' replies. */
public class BaseResponseBean {
    private String resultCode;
    private String resultMessage;

    public String getResultCode() {
        return resultCode;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    public boolean isSuccess() {
        // A null or any other code counts as failure.
        return "0".equals(resultCode);
    }
}
