/*
 * An immutable carrier of one failure, passed to IErrorHandler; nothing checks the fields, so any
 * of them may be null.
 */
package com.ralbetec.jalnoren.network.bean;

/**
 * An error handed to the observers: code, message and detail.
 */
public class ErrorEntity {
    private final String code;
    private final String msg;
    private final String detail;

    public ErrorEntity(String code, String msg, String detail) {
        this.code = code;
        this.msg = msg;
        this.detail = detail;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getDetail() {
        return detail;
    }
}
