/*
 * Generic reply envelope whose status, info, resultCode and typed data Gson fills.
 */
package com.ralbetec.jalnoren.bbnetwork;

/**
 * A platform server reply: BusinessHeaderInterceptor maps resultCode "0" to status "1" and
 * resultMessage to info, so status "1" is success.
 */
public class BBResponse<T> {

    private String status;
    private String info;
    /**
     * resultCode and data have getters but no setters here, so deserialisation fills them.
     */
    private String resultCode;
    private T data;

    public boolean isSuccess() {
        // A null status, as when the field is absent, counts as failure.
        return "1".equals(status);
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getResultCode() {
        return resultCode;
    }

    public T getData() {
        return data;
    }
}
