/*
 * Same shape as BaseNetBean but with a single data value; isSuccess is true only for status
 * exactly "1", and getStatus exposes the other codes.
 */
package com.jalnoren.bean;

/**
 * Common reply of the app's HTTP APIs: {"status":"1","msg":"...","data":...}.
 */
public class BaseRespBean<T> {

    private String status;
    private String msg;
    private T data;

    public boolean isSuccess() {
        return "1".equals(status);
    }

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
