/*
 * Two-way outcome of one insert, with no data passed in either case.
 */
package com.jalnoren.aiolos.interfaces;

/**
 * Result of storing one row.
 */
public interface InsertCallback {

    void onSuccess();

    void onFailure();
}
