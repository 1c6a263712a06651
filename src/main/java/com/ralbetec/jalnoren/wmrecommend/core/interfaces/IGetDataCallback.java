/*
 * Receives the list of recommendations, or an error code and its message.
 */
package com.ralbetec.jalnoren.wmrecommend.core.interfaces;

import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsData;

import java.util.List;

public interface IGetDataCallback {
    void success(List<RecommendsData> list);

    void fail(int code, String msg);
}
