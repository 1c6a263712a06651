/*
 * Has no setters or constructor, so it is filled by reflection; success is status exactly "1", and
 * null or anything else is failure.
 */
package com.jalnoren.bean;

import java.util.List;

/**
 * A reply of the app server carrying a list: status "1" is success.
 */
public class BaseNetBean<T> {
    private String status;
    private String info;
    private List<T> data;

    public boolean isSuccess() {
        return "1".equals(status);
    }

    public String getInfo() {
        return info;
    }

    public List<T> getData() {
        return data;
    }
}
