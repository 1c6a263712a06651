/*
 * Reports an asynchronous delete: the number of rows removed, or a failure.
 */
package com.ralbetec.jalnoren.wmrecommend.core.interfaces;

public interface IDeleteDbCallback {
    void onAsyncOperateFailed();

    void onDeleteComplete(long rows);
}
