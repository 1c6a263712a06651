/*
 * Forwards end() to a wrapped IProcessData and does nothing when that delegate is null; the cache
 * argument is not kept.
 */
package com.ralbetec.jalnoren.wmrecommend.core.operational;

import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IProcessData;

public class ProcessDataDelegate implements IProcessData
{
    public final IProcessData delegate;

    public ProcessDataDelegate(DataCache cache, final IProcessData delegate)
    {

        this.delegate = delegate;
    }

    @Override
    public void end()
    {
        if(delegate != null)
            delegate.end();
    }
}
