/*
 * Receives each reported failure as one ErrorEntity that holds its code, message and detail.
 */
package com.ralbetec.jalnoren.network;

import com.ralbetec.jalnoren.network.bean.ErrorEntity;

public interface IErrorHandler {
    void onError(ErrorEntity errorEntity);
}
