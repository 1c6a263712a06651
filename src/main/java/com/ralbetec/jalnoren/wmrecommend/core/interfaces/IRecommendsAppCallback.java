/*
 * OperationalImpl.getDataList attaches one of these to each served item. next() and cancel() only
 * matter after an onClick that held its action back.
 */
package com.ralbetec.jalnoren.wmrecommend.core.interfaces;

import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsBean;

/**
 * What a shown recommendation does on click, show and close; next/cancel go on with or drop a
 * click the host held back.
 */
public interface IRecommendsAppCallback {
    void onClick(RecommendsBean bean, IClickActionCallback callback);

    void onShow(RecommendsBean bean);

    void onClose(RecommendsBean bean);

    void next();

    void cancel();
}
