/*
 * Counts events in memory so that repeated calls with the same arguments become one record with a
 * growing count. Both record methods build an EventCalculateBean of type "20" with the session id,
 * the current time in seconds and the app version. They pass it to mergeBean, which keys the map
 * by Md5Util.md5 of the bean's getMd5Arg() with length 16. initMap must be called first; until
 * then every record is dropped. EventManager.mergeCalculatedEvents locks this same instance while
 * it copies the beans out and calls clearMap, so draining never overlaps a merge.
 */
package com.jalnoren.aiolos.event;

import com.jalnoren.aiolos.Aiolos;
import com.jalnoren.aiolos.AiolosConfig;
import com.jalnoren.aiolos.util.Md5Util;
import com.jalnoren.aiolos.pojo.EventCalculateBean;
import com.jalnoren.aiolos.util.TimeUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 【事件计算管理】
 * 功能：用于统计带聚合计数的事件（类似计数自增）
 * 场景：同参数的事件被多次调用时，自动合并并累计调用次数
 */
public class EventCalculateManager {
    private static final EventCalculateManager instance = new EventCalculateManager();

    private EventCalculateManager() {
    }

    public static synchronized EventCalculateManager getInstance() {
        return instance;
    }

    /**
     * Null until initMap; each initMap call puts in a fresh empty map and drops any counts not yet
     * drained.
     */
    private Map<String, EventCalculateBean> calculateMap;

    /**
     * 【事件】聚合统计的事件
     */
    public void recordEvent(String eventId, int times) {
        //build new CalculateBean
        EventCalculateBean bean = new EventCalculateBean();
        bean.setEventid(eventId);
        bean.setEventSessionid(Aiolos.getInstance().getSessionId());
        bean.setEventType("20");
        // The value is the call time in seconds; mergeBean refreshes it on every merge, so it ends
        // up as the time of the last call.
        bean.setEventValue(TimeUtils.getCurrentTimeSeconds() + "");
        bean.setAppversion(AiolosConfig.appVersion);
        mergeBean(bean, times);
    }

    /**
     * 初始化事件容器
     */
    public void initMap() {
        calculateMap = new HashMap<>();
    }

    /**
     * 获取事件容器，用于事件序列化
     */
    public Map<String, EventCalculateBean> getCalculateMap() {
        // Returns the map itself, not a copy; mergeCalculatedEvents reads it while holding this
        // instance's lock.
        return calculateMap;
    }

    /**
     * 【事件】带参数的聚合统计的事件
     */
    public void recordEventWithArgs(String eventId, String arg1, String arg2, int times) {
        //build new CalculateBean
        EventCalculateBean bean = new EventCalculateBean();
        bean.setEventid(eventId);
        bean.setEventSessionid(Aiolos.getInstance().getSessionId());
        bean.setEventType("20");
        bean.setEventValue(TimeUtils.getCurrentTimeSeconds() + "");
        bean.setEventArg1(arg1);
        bean.setEventArg2(arg2);
        bean.setAppversion(AiolosConfig.appVersion);
        mergeBean(bean, times);
    }

    /**
     * 对聚合统计的事件，进行参数合并（同参数事件的调用次数累加）
     * 核心逻辑：根据事件参数生成唯一key
     */
    private synchronized void mergeBean(EventCalculateBean bean, int times) {
        // Before initMap the record is discarded without notice.
        if (calculateMap == null) {return;}
        // A zero or negative count becomes one: times 0 or -3 is counted as 1.
        times = times <= 0 ? 1 : times;

        // 根据事件参数生成16位唯一标识key
        String key = Md5Util.md5(bean.getMd5Arg(), 16);

        // The first occurrence stores the new bean itself, with both count and extra set to times.
        if (!calculateMap.containsKey(key)) {
            //new
            bean.setEventExtra(String.valueOf(times));
            bean.setCount(times);
            calculateMap.put(key, bean);
        } else {
            //merge
            EventCalculateBean existedBean = calculateMap.get(key);
            // Later calls keep the first bean's session id and app version and change only count,
            // extra and value; e.g. times 2 then 3 gives count and extra 5.
            if (existedBean != null) {
                //update
                int newCount = existedBean.getCount() + times;
                existedBean.setEventExtra(String.valueOf(newCount));
                existedBean.setCount(newCount);
                existedBean.setEventValue(TimeUtils.getCurrentTimeSeconds() + "");
            }
        }
    }


    /**
     * 清空map
     */
    public void clearMap() {
        if (calculateMap != null) {
            // Empties the map in place, so a reference obtained from getCalculateMap sees it empty
            // too.
            calculateMap.clear();
        }
    }
}
