/*
 * Plain mutable holder; every field is null until assigned.
 */
package com.jalnoren.bean;

/**
 * How the app was opened: the push or ad that opened it and a description.
 */
public class OpenAppBean {

    public String pushId;
    public String adId;
    public String describe;
}
