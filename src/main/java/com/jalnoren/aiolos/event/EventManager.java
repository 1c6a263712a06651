package com.jalnoren.aiolos.event;

import android.content.Context;

import com.jalnoren.aiolos.Aiolos;
import com.jalnoren.aiolos.AiolosConfig;
import com.jalnoren.aiolos.pojo.EventBean;
import com.jalnoren.aiolos.pojo.EventCalculateBean;
import com.jalnoren.aiolos.util.DeviceIdUtil;
import com.jalnoren.aiolos.util.FileUtil;
import com.jalnoren.aiolos.util.LogUtil;
import com.jalnoren.aiolos.util.TimeUtils;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

/**
 * 【事件管理器】
 * 功能：负责事件的收集、缓存和持久化
 * 核心职责：
 * 1. 收集用户操作事件（启动事件、结束事件、自定义事件）
 * 2. 将事件缓存到本地文件中
 * 3. 管理事件的临时合并计算逻辑
 * 4. 与PendingEventManager配合处理需要成对出现的事件
 * 采用单例模式
 */
public class EventManager {
    private static final EventManager instance = new EventManager();    // 单例实例
    private Context context;
    private String cacheFileName = "event.cache";                       // 本地缓存文件名
    private File cacheFile;                                             // 缓存文件对象
    private CopyOnWriteArrayList<EventBean> eventList;                  // 临时事件列表（待写入缓存）

    /**
     * 构造方法 - 私有化以防止外部实例化
     * 单例模式保证全局只有一个实例
     */
    private EventManager() {}

    /**
     * 获取单例实例
     * 
     * @return EventManager实例
     */
    public static synchronized EventManager getInstance() {
        return instance;
    }

    /**
     * 初始化缓存文件和事件列表
     * CopyOnWriteArrayList用于线程安全的并发访问
     */
    private void initCache() {
        // The list is created once and reused across init calls, so unflushed events survive a
        // re-init.
        if (eventList == null) {
            // 线程安全的列表，允许多线程并发操作
            eventList = new CopyOnWriteArrayList<>();
        }
        // 获取指定的缓存文件对象
        cacheFile = FileUtil.getCacheFile(context, cacheFileName);
    }

    /**
     * 初始化事件管理器
     * 
     * @param context 应用上下文对象
     * @param appKey 应用AppKey
     * @param channelName 渠道名称
     */
    public void init(Context context, String appKey, String channelName) {
        this.context = context;
        // Cache must exist before the calculate and pending managers are reset, since their events
        // end up in eventList.
        initCache();

        // 初始化事件计算管理器（用于统计带聚合计数的事件）
        EventCalculateManager.getInstance().initMap();

        // 初始化PendingEventManager（用于管理需要成对操作的事件）
        PendingEventManager.getInstance().init(context);
    }

    /**
     * 记录开始事件（简单版本）
     * 
     * @param eventId 事件ID
     */
    public void startEvent(String eventId) {
        // 创建事件Bean对象
        EventBean eventBean = new EventBean();
        eventBean.setEventid(eventId);
        eventBean.setEventSessionid(Aiolos.getInstance().getSessionId());
        // Type "0" marks a start event; extra is fixed at "0" and value is the current time in
        // seconds.
        eventBean.setEventType("0");    // 类型0表示开始事件
        eventBean.setEventValue(TimeUtils.getCurrentTimeSeconds() + "");
        eventBean.setEventExtra("0");
        eventBean.setAppversion(AiolosConfig.appVersion);

        // 添加到内存列表
        addEventBean(eventBean);

        // Written to disk right away so a start event is not lost if the process dies; write
        // errors are only printed.
        try {
            // 立即写入缓存文件
            flushEvents();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 记录结束事件（简单版本）
     * 用于记录操作的结束，会计算操作耗时并生成耗时事件
     * 
     * @param eventId 事件ID，需与beginEvent()中的eventId对应
     */
    public void endEventAction(String eventId) {
        LogUtil.log("endEventAction:[eventid:" + eventId + "]");
        // 交给PendingEventManager处理，它会计算耗时并生成耗时事件
        PendingEventManager.getInstance().endPendingAction(eventId);
        try {
            flushEvents();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 获取缓存中所有未上报的事件
     * 
     * @return 包含所有缓存事件的列表
     */
    public List<String> getCachedEvents() {
        return readCachedEvents();
    }

    /**
     * 读取缓存文件中的所有事件行
     * 对缓存大小和内存情况进行检查
     * 
     * @return 包含所有缓存事件的列表
     */
    public List<String> readCachedEvents() {
        // 检查缓存文件大小，防止过大导致内存问题
        if(cacheFile != null) {
            // Sizes are in MB; file length is whole MB (integer division) while free memory is
            // fractional MB.
            long targetCacheSize = cacheFile.length() / (1024 * 1024);
            float availableMemory = (DeviceIdUtil.getAvailableMemory()) / (1024f * 1024f);
            int maxEventDataSize = AiolosConfig.getConfig().getClearEventDataSize();            
            // 如果缓存文件超过最大限制，清空文件
            if(cacheFile.length() >= maxEventDataSize * 1024L * 1024L) {
                clearCacheFile();
                return null;
            } else {
                // 如果可用内存不足，不读取缓存
                if(availableMemory - targetCacheSize  < 1.0f) {
                    return null;
                }
            }            
        }
        // 从文件中读取所有事件行
        return FileUtil.readLines(cacheFile);
    }

    /**
     * 刷新事件到缓存文件
     * 将内存中的事件列表序列化为JSON行，写入缓存文件
     * 然后清空内存列表
     */
    public void flushEvents() {
        try {
            // One JSON object per line, appended; keys are short names that readers of the cache
            // file rely on.
            if (eventList != null && eventList.size() > 0) {
                for (EventBean eventBean : eventList) {
                    // 将EventBean转换为JSON对象
                    JSONObject json = new JSONObject();
                    json.put("eid", eventBean.getEventid());                        // 事件ID
                    json.put("eud", eventBean.getEventSessionid());                 // 事件Session ID
                    json.put("etp", eventBean.getEventType());                      // 事件类型
                    json.put("eva", eventBean.getEventValue());                     // 事件值
                    json.put("eex", eventBean.getEventExtra());                     // 扩展字段
                    json.put("ea1", eventBean.getEventArg1());                      // 参数1
                    json.put("ea2", eventBean.getEventArg2());                      // 参数2
                    json.put("ave", eventBean.getAppversion());                     // 应用版本
                    String msg = json.toString();
                    // 将JSON字符串追加到缓存文件末尾（每行一个事件）
                    FileUtil.appendLine(cacheFile, msg, true);
                    // 从内存列表移除已写入缓存的事件
                    eventList.remove(eventBean);
                }
            }
        } catch (Throwable thrown) {
            // 原样抛出异常（包括受检异常）
            throw sneakyThrow(thrown);
        }
    }

    /**
     * 合并计算事件计数
     * 委托给EventCalculateManager处理
     * 
     * @param eventId 事件ID
     * @param times 累加次数
     */
    public void calculateEvent(String eventId, int times) {
        EventCalculateManager.getInstance().recordEvent(eventId, times);
    }

    /**
     * 合并计算事件计数（含参数）
     * 委托给EventCalculateManager处理
     * 
     * @param eventId 事件ID
     * @param arg1 第一参数（标签）
     * @param arg2 第二参数（标签）
     * @param times 累加次数
     */
    public void calculateEventWithArgs(String eventId, String arg1, String arg2, int times) {
        EventCalculateManager.getInstance().recordEventWithArgs(eventId, arg1, arg2, times);
    }

    /**
     * 开始待完成事件（简单版本）
     * 与endEvent()配合使用
     * 
     * @param eventId 事件ID
     * @param canUpdate 为true时不累计需扣除的时长
     */
    public void beginEvent(String eventId, boolean canUpdate) {
        PendingEventManager.getInstance().beginPendingEvent(eventId, canUpdate);
    }

    /**
     * 开始待完成事件（含参数版本）
     * 
     * @param eventId 事件ID
     * @param arg1 第一参数
     * @param arg2 第二参数
     * @param canUpdate 为true时不累计需扣除的时长
     */
    public void beginEventWithArgs(String eventId, String arg1, String arg2, boolean canUpdate) {
        PendingEventManager.getInstance().beginPendingWithArgs(eventId, arg1, arg2, canUpdate);
    }

    /**
     * 记录事件结束（简单版本，按前缀匹配）
     * 与beginEvent()配合使用
     * 会根据前缀查询对应的beginEvent，计算耗时并生成耗时事件
     * 
     * @param eventId 事件ID前缀
     */
    public void endEvent(String eventId) {
        LogUtil.log("endEvent:[eventid:" + eventId + "]");
        // Ends the first pending key that starts with eventId; HashMap order is not defined, so
        // with several matches any one may be chosen.
        PendingEventManager.getInstance().endPendingByPrefix(eventId);
        try {
            flushEvents();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * 记录开始事件（含参数版本）
     * 相比简单版本，此方法可以带上arg1和arg2两个参数用于区分不同场景
     * 
     * @param eventId 事件ID
     * @param arg1 第一参数（标签）
     * @param arg2 第二参数（标签）
     */
    public void startEventWithArgs(String eventId, String arg1, String arg2) {
        // 创建事件Bean对象
        EventBean eventBean = new EventBean();
        eventBean.setEventid(eventId);
        eventBean.setEventSessionid(Aiolos.getInstance().getSessionId());
        eventBean.setEventType("0");    // 类型0表示开始事件
        eventBean.setEventValue(TimeUtils.getCurrentTimeSeconds() + "");
        eventBean.setEventExtra("0");
        eventBean.setEventArg1(arg1);   // 设置参数1
        eventBean.setEventArg2(arg2);   // 设置参数2
        eventBean.setAppversion(AiolosConfig.appVersion);

        // 添加到内存列表
        addEventBean(eventBean);

        try {
            // 立即写入缓存文件
            flushEvents();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 记录结束事件（单参数版本）
     * 带一个参数版本
     * 
     * @param eventId 事件ID
     * @param arg1 第一参数
     */
    public void endEventActionWithArg1(String eventId, String arg1) {
        LogUtil.log("endEventAction:[eventid:" + eventId + "],[arg1:" + arg1 + "]");
        PendingEventManager.getInstance().endPendingWithArg(eventId, arg1);
        try {
            flushEvents();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 记录结束事件（双参数版本）
     * 带两个参数版本
     * 
     * @param eventId 事件ID
     * @param arg1 第一参数
     * @param arg2 第二参数
     */
    public void endEventActionWithArgs(String eventId, String arg1, String arg2) {
        LogUtil.log("endEventAction:[eventid:" + eventId + "],[arg1:" + arg1 + "],[arg2:" + arg2 + "],");
        PendingEventManager.getInstance().endPendingWithArgs(eventId, arg1, arg2);
        try {
            flushEvents();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 记录事件结束（单参数，按前缀匹配）
     * 
     * @param eventId 事件ID前缀
     * @param arg1 第一参数
     */
    public void endEventWithArg1(String eventId, String arg1) {
        LogUtil.log("endEvent:[eventid:" + eventId + "],[arg1:" + arg1 + "]");
        PendingEventManager.getInstance().endPendingByPrefixArg1(eventId, arg1);
        try {
            flushEvents();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * 记录事件结束（双参数版本）
     * 带两个参数版本
     * 
     * @param eventId 事件ID
     * @param arg1 第一参数
     * @param arg2 第二参数
     */
    public void endEventWithArgs(String eventId, String arg1, String arg2) {
        LogUtil.log("endEvent:[eventid:" + eventId + "],[arg1:" + arg1 + "],[arg2:" + arg2 + "],");
        // Delegates to the exact-match end, not the prefix match, despite the endEvent naming; the
        // log line is written twice in effect.
        endEventActionWithArgs(eventId, arg1, arg2);
    }

    /**
     * 清空缓存文件
     */
    public void clearCacheFile() {
        FileUtil.clearFile(cacheFile);
    }

    /**
     * 清空缓存文件
     */
    public void clearCache() {
        clearCacheFile();
    }

    /**
     * 添加事件到内存列表
     * 
     * @param bean 事件Bean对象
     */
    public void addEventBean(EventBean bean) {
        // Dropped silently if init has not created the list yet.
        if (bean != null && eventList != null) {
            eventList.add(bean);
        }
    }


    /**
     * 合并所有累积的统计计数事件
     * 
     * 功能：将EventCalculateManager中缓存的计数事件合并到eventList中
     * 合并后清空原始统计数据
     */
    public void mergeCalculatedEvents() {
        // Call before flushEvents so aggregated counts are written out; the map is cleared right
        // after copying, under the lock that recording takes, so each count is sent once.
        synchronized (EventCalculateManager.getInstance()) {
            Map<String, EventCalculateBean> calcMap = EventCalculateManager.getInstance().getCalculateMap();
            if (calcMap != null && calcMap.size() > 0) {
                // 遍历所有计数事件
                for (Map.Entry<String, EventCalculateBean> entry : calcMap.entrySet()) {
                    EventCalculateBean bean = entry.getValue();
                    // Adds to eventList directly, so it throws if init has not run while the
                    // calculate map has data.
                    eventList.add(bean);  // 添加到临时事件列表
                }

                // 清空已合并的聚合数据
                EventCalculateManager.getInstance().clearMap();
            }
        }
    }

    /**
     * 累加待完成事件需扣除的时长
     * 委托给PendingEventManager处理
     * 
     * @param nowTime 需累加的时长
     */
    public void updateDurations(long nowTime) {
        PendingEventManager.getInstance().updateDurations(nowTime);
    }

    /**
     * The unchecked cast lets a checked throwable leave a method that does not declare it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
