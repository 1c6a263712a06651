/*
 * Gets one list per request; only a success method is declared, so failure is never reported
 * through it.
 */
package com.jalnoren.interfaces;

import com.jalnoren.bean.WeMediaData;

import java.util.List;

/**
 * Receives the own products of a WeMedia place.
 */
public interface IWeMediaGetDataCallback {
    void success(List<WeMediaData> list);
}
