/*
 * Completion hook that PlaceDataLoader passes to OperationalImpl.request. end() runs the queued
 * load task first and only then sets the place's state to END; a null task just marks END.
 */
package com.ralbetec.jalnoren.wmrecommend.core.business;

import com.ralbetec.jalnoren.wmrecommend.base.WMRLog;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IProcessData;

public class RequestEndProcessor implements IProcessData {
    public final PlaceRequestState placeRequestState;
    public final Runnable task;

    public RequestEndProcessor(PlaceRequestState placeRequestState, Runnable task) {
        this.placeRequestState = placeRequestState;
        this.task = task;
    }

    @Override
    public void end() {
        WMRLog.i("WMR_CORE", "在线数据:true");
        if (task != null) {
            task.run();
        }
        WMRLog.i("WMR_CORE", "requestEnd");
        placeRequestState.state = PlaceRequestState.REQUEST_STATE_END;
    }
}
