/*
 * Runnable that writes a prepared-data JSON string into the place's directory from DataCache,
 * under the prepared-data file name from OperationalImpl, when it is run.
 */
package com.ralbetec.jalnoren.wmrecommend.core.operational;

import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRFileUtil;

public class PreparedDataSaver implements Runnable
{
    public final DataCache manager;
    public final String json;
    public final int placeId;

    public PreparedDataSaver(DataCache manager, String json, int placeId)
    {
        this.manager = manager;
        this.json = json;
        this.placeId = placeId;
    }

    @Override
    public void run()
    {
        WMRFileUtil.saveData(json, manager.getPlaceDir(placeId), OperationalImpl.getInstance().getPreparedDataFileName());

    }
}
