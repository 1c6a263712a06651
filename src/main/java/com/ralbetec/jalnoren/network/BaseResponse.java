/*
 * Read-only envelope for one server reply; getCode and getMsg return status and info exactly as
 * received.
 */
package com.ralbetec.jalnoren.network;

/**
 * Common server reply: a status code, a message and the data. "status" and "info" are the names
 * the business header interceptor maps resultCode and resultMessage to; status "1" is success.
 */
public class BaseResponse<T> {
    private String status;
    private String info;
    private T data;

    public boolean isSuccess() {
        // The constant comes first, so a missing status counts as failure rather than throwing.
        return "1".equals(status);
    }

    public String getCode() {
        return status;
    }

    public String getMsg() {
        return info;
    }

    public T getData() {
        return data;
    }
}
