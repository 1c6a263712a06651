/*
 * Keeps the param and listener of the latest load so that a format helper's show, close and event
 * callbacks can reach them later.
 */
package com.ralbetec.jalnoren.ad.core.internal.helper;

import android.content.Context;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.IAdListener;

/** A network's helper for one format: the param and the listener of its load. */
public abstract class BaseFormatHelper<P extends AdParam.Base, L extends IAdListener.IEventListener> extends BaseHelper {
    protected P mParam;
    protected L mListener;

    public BaseFormatHelper(Context context) {
        super(context);
    }

    /**
     * An override that does not call this leaves mParam and mListener from the previous load.
     */
    public void load(Context context, P param, L listener) {
        mParam = param;
        mListener = listener;
    }

    public L getListener() {
        return mListener;
    }
}
