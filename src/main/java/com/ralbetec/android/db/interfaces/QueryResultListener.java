/*
 * Has a single method, so it can be written as a lambda.
 */
package com.ralbetec.android.db.interfaces;

import java.util.List;

/**
 * Receives the rows of a query run off the caller's thread.
 */
public interface QueryResultListener<T> {

    void onQueryResult(List<T> result);
}
