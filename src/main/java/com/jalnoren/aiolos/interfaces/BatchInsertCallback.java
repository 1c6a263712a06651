/*
 * Tells a batch insert's caller the stored row count and the last row id, or that it failed.
 */
package com.jalnoren.aiolos.interfaces;

/**
 * Result of storing several rows at once.
 */
public interface BatchInsertCallback {

    void onSuccess(int processedCount, long lastRowId);

    void onFailure();
}
