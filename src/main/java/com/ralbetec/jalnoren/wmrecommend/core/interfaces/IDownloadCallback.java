/*
 * Reports one item's download: start first, then success, or fail with the error code and message.
 */
package com.ralbetec.jalnoren.wmrecommend.core.interfaces;

import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsBean;

public interface IDownloadCallback {
    void start(RecommendsBean bean);

    void success(RecommendsBean bean);

    void fail(RecommendsBean bean, String errorCode, String errorMsg);
}
