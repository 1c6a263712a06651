/*
 * Keeps one DefaultRecommendProcessor per place id, creating it on first request from the place
 * config and the file path from OperationalImpl. Later it can run local filtering again on an
 * existing processor, looked up by place id.
 */
package com.ralbetec.jalnoren.wmrecommend.core.operational;

import com.ralbetec.jalnoren.wmrecommend.base.WMRLog;
import com.ralbetec.jalnoren.wmrecommend.core.bean.PlaceConfig;
import com.ralbetec.jalnoren.wmrecommend.core.business.PlaceConfigManager;
import com.ralbetec.jalnoren.wmrecommend.core.operational.logic.DefaultRecommendProcessor;
import com.ralbetec.jalnoren.wmrecommend.core.operational.logic.PlaceDataProcessor;

import java.util.HashMap;
import java.util.Map;

public class OperationalManager
{

    public static OperationalManager instance = new OperationalManager();
    public Map<Integer, PlaceDataProcessor> requestStates;
    public Map<Integer, DefaultRecommendProcessor> operationalBos;


    /**
     * Returns null for a null config. Otherwise it returns the cached processor for the config's
     * place id, or builds, stores and returns a new one, so repeated calls share one instance.
     */
    public DefaultRecommendProcessor getOperationalCommonBo(PlaceConfig placeConfig)
    {
        if (placeConfig == null)
        {
            WMRLog.i("WMR_在线数据_自媒体系统", "getOperationalCommonBo 返回空，placeConfig == null");
            return null;
        }
        if (getOperationalBos().get(placeConfig.getPlaceId()) == null)
        {
            DefaultRecommendProcessor processor = new DefaultRecommendProcessor();
            processor.placeConfig = placeConfig;
            processor.logTag = placeConfig.getPageCodeStr();
            processor.placeId = placeConfig.getPlaceId();
            processor.resourceDir = OperationalImpl.getInstance().getFilePath() + processor.placeId + "/";
            OperationalImpl.getInstance().getRequestDataFileName();

            // The download cap is read from the config registered in PlaceConfigManager under this
            // place id, not from the placeConfig argument, so the place must already be registered
            // there.
            int downloadNumber = PlaceConfigManager.getInstance().placeConfigs.get(processor.placeId).getProcessNumber();
            boolean multiImageMode = PlaceConfigManager.getInstance().hasMultipleImageTypes(processor.placeId);
            processor.maxDownloadCount = downloadNumber;
            processor.multiImageMode = multiImageMode;
            getOperationalBos().put(placeConfig.getPlaceId(), processor);
            return processor;
        }else
            return getOperationalBos().get(placeConfig.getPlaceId());

    }


    /**
     * Creates the map on first use; every lookup in this class goes through here rather than the
     * field.
     */
    public Map<Integer, DefaultRecommendProcessor> getOperationalBos()
    {
        if (operationalBos == null)
            operationalBos = new HashMap<>();
        return operationalBos;
    }

    /**
     * Only places that already have a processor are handled; the processor's firstFilterList is
     * filtered again with null as the second argument.
     */
    public void processLocalDataWithType(int type)
    {
        DefaultRecommendProcessor processor = getOperationalBos().get(type);
        if (processor == null)
        {
            WMRLog.i("WMR_在线数据_自媒体系统", "processLocalDataWithType停止处理，位置信息:" + type);
            return;
        }

        String logTag = processor.getLogTag();
        WMRLog.i(logTag, "【处理本地数据】");
        processor.filterRecommends(processor.firstFilterList, null);
    }
}
