/*
 * Times events between a begin call and an end call and turns each finished one into a type "10"
 * EventBean handed to EventManager. Each begin stores a PendingEvent in a HashMap, keyed by the
 * event id alone or by eventId+arg1+arg2 joined as strings. Each end finds the entry by exact key,
 * by key prefix or by an arg1 form. It then computes duration as now minus start minus lastSeen,
 * queues the bean and removes the entry. updateDurations adds time to lastSeen on every entry
 * whose ended flag is false, so that time is left out of the duration. The map is a plain HashMap,
 * and this class takes no lock around it.
 */
package com.jalnoren.aiolos.event;

import android.content.Context;
import android.text.TextUtils;

import com.jalnoren.aiolos.Aiolos;
import com.jalnoren.aiolos.AiolosConfig;
import com.jalnoren.aiolos.pojo.EventBean;
import com.jalnoren.aiolos.util.LogUtil;
import com.jalnoren.aiolos.util.TimeUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 【待完成事件管理】
 * 功能：用于管理需要成对调用的事件，记录开始和结束之间的耗时
 * 特点：可以记录参数（arg1, arg2）用于区分场景
 */
public class PendingEventManager {
    private static final PendingEventManager instance = new PendingEventManager();

    private PendingEventManager() {
    }

    public static synchronized PendingEventManager getInstance() {
        return instance;
    }

    /**
     * Null until init or the first begin; getPendingMap creates it on demand, while the end
     * methods and updateDurations return early when it is null or empty.
     */
    private Map<String, PendingEvent> pendingEvents;

    /**
     * Creating the map here lets a begin made before init still be stored.
     */
    public Map<String, PendingEvent> getPendingMap() {
        if (pendingEvents == null) {
            pendingEvents = new HashMap<>();
        }
        return pendingEvents;
    }

    /**
     * Ends only the entry whose key equals eventId: one begun by beginPendingEvent, or a WithArgs
     * begin whose arg1 and arg2 join to "" (both empty strings).
     */
    public void endPendingAction(String eventId) {
        if (pendingEvents == null || pendingEvents.size() <= 0) {
            return;
        }

        String usePendingKey = "";
        PendingEvent usePendingEvent = null;
        Iterator<String> iterator = pendingEvents.keySet().iterator();
        while (iterator.hasNext()) {
            String pendingKey = iterator.next();
            // Empty keys are skipped, so an entry stored under "" is never matched by this scan.
            if (TextUtils.isEmpty(pendingKey)) {
                continue;
            }

            if (TextUtils.equals(pendingKey, eventId)) {
                usePendingEvent = pendingEvents.get(pendingKey);
                usePendingKey = pendingKey;
                break;
            }
        }

        if (usePendingEvent != null) {
            // Ends through finishEventAction, so the log line carries the endEventAction prefix.
            finishEventAction(usePendingKey, usePendingEvent);
        }
    }

    public void init(Context context) {
        // Replaces the map, so any events begun before init are discarded.
        pendingEvents = new HashMap<>();
    }

    /**
     * The amount is added as given, and finishing subtracts it from a difference in seconds, so
     * callers must pass seconds; e.g. start 100, updateDurations(30), end at 200 gives 70.
     */
    public void updateDurations(long duration) {
        if (pendingEvents == null || pendingEvents.size() <= 0) {
            return;
        }

        for (Map.Entry<String, PendingEvent> entry : pendingEvents.entrySet()) {
            PendingEvent pending = entry.getValue();
            // ended holds the begin call's canUpdate, so entries begun with canUpdate true never
            // collect deductible time.
            if (pending.isEnded()) {
                continue;
            }
            pending.setLastSeen(pending.getLastSeen() + duration);
        }
    }

    /**
     * 开始记录待完成事件（简单版本）
     * 创建PendingEvent并存储到待完成事件表中
     * 
     * @param eventId 事件ID
     * @param canUpdate 为true时不累计需扣除的时长
     */
    public void beginPendingEvent(String eventId, boolean canUpdate) {
        long startTime = TimeUtils.getCurrentTimeSeconds();
        PendingEvent pendingEvent = new PendingEvent();
        pendingEvent.setEventId(eventId);
        pendingEvent.setStartTime(startTime);
        // canUpdate is stored in ended; lastSeen starts at 0 as a long field.
        pendingEvent.setEnded(canUpdate);
        // Keyed by eventId alone, so a second begin with the same id replaces the first and
        // restarts its clock.
        getPendingMap().put(eventId, pendingEvent);
    }

    /**
     * 开始记录待完成事件（含参数版本）
     * 
     * @param eventId 事件ID
     * @param arg1 第一参数
     * @param arg2 第二参数
     * @param canUpdate 为true时不累计需扣除的时长
     */
    public void beginPendingWithArgs(String eventId, String arg1, String arg2, boolean canUpdate) {
        long startTime = TimeUtils.getCurrentTimeSeconds();
        PendingEvent pendingEvent = new PendingEvent();
        pendingEvent.setEventId(eventId);
        pendingEvent.setStartTime(startTime);
        pendingEvent.setArg1(arg1);
        pendingEvent.setArg2(arg2);
        pendingEvent.setEnded(canUpdate);
        // The key is plain concatenation: ("play","a","b") gives "playab", and null arguments add
        // "null". Arguments that join to the same string share one entry, so ("ab","c") and
        // ("a","bc") clash and the later begin replaces the earlier one.
        getPendingMap().put(eventId + arg1 + arg2, pendingEvent);
    }

    /**
     * 按前缀匹配结束待完成事件
     * 
     * @param prefix 事件ID前缀
     */
    public void endPendingByPrefix(String prefix) {
        if (pendingEvents == null || pendingEvents.size() <= 0) {
            return;
        }

        String usePendingKey = "";
        PendingEvent usePendingEvent = null;
        Iterator<String> iterator = pendingEvents.keySet().iterator();
        while (iterator.hasNext()) {
            String pendingKey = iterator.next();
            if (TextUtils.isEmpty(pendingKey)) {
                continue;
            }

            // startsWith accepts any key that begins with the prefix, so "play" matches "playab"
            // or "player"; when several keys match, HashMap iteration order decides which one
            // ends.
            if (pendingKey.startsWith(prefix)) {
                usePendingEvent = pendingEvents.get(pendingKey);
                usePendingKey = pendingKey;
                break;
            }
        }

        if (usePendingEvent != null) {
            // Ends through finishEvent, which differs from finishEventAction only in its log
            // prefix.
            finishEvent(usePendingKey, usePendingEvent);
        }
    }

    /**
     * 按前缀+单参数匹配结束待完成事件
     * 
     * @param prefix 事件ID前缀
     * @param arg1 第一参数
     */
    public void endPendingByPrefixArg1(String prefix, String arg1) {
        if (pendingEvents == null || pendingEvents.size() <= 0) {
            return;
        }

        String usePendingKey = "";
        PendingEvent usePendingEvent = null;
        Iterator<String> iterator = pendingEvents.keySet().iterator();
        while (iterator.hasNext()) {
            String pendingKey = iterator.next();
            if (TextUtils.isEmpty(pendingKey)) {
                continue;
            }

            // prefix+arg1 must match the start of the key, so any arg2 is accepted; a null arg1
            // makes the prefix end in "null".
            if (pendingKey.startsWith(prefix + arg1)) {
                usePendingEvent = pendingEvents.get(pendingKey);
                usePendingKey = pendingKey;
                break;
            }
        }

        if (usePendingEvent != null) {
            finishEvent(usePendingKey, usePendingEvent);
        }
    }

    /**
     * 按参数三元组匹配结束待完成事件
     * 
     * @param eventId 事件ID
     * @param arg1 第一参数
     * @param arg2 第二参数
     */
    public void endPendingWithArgs(String eventId, String arg1, String arg2) {
        if (pendingEvents == null || pendingEvents.size() <= 0) {
            return;
        }

        // Uses the same concatenation as beginPendingWithArgs, so the same three values, nulls
        // included, find the entry directly.
        String key = eventId + arg1 + arg2;
        PendingEvent pendingEvent = pendingEvents.get(key);
        if (pendingEvent != null) {
            finishEventAction(key, pendingEvent);

        }
    }

    /**
     * 完成事件动作
     * 处理流程：
     * 1. 计算操作耗时
     * 2. 生成类型10的耗时事件，耗时存入extra字段
     * 3. 添加到待上报事件列表
     */
    private void finishEventAction(String pendingKey, PendingEvent pendingEvent) {
        // 计算操作耗时 = 当前时间 - 开始时间 - 累计需扣除的时长
        long duration = (TimeUtils.getCurrentTimeSeconds() - pendingEvent.getStartTime() - pendingEvent.getLastSeen());
        // Example: start 1000, now 1090 and lastSeen 20 give 70; nothing here clamps the result,
        // so a lastSeen larger than the elapsed time gives a negative number.
        pendingEvent.setDuration(duration);
        
        // 生成耗时事件
        EventBean eventBean = new EventBean();
        eventBean.setEventid(pendingEvent.getEventId());
        eventBean.setEventSessionid(Aiolos.getInstance().getSessionId());
        eventBean.setEventType("10");   // 类型10表示耗时事件
        // The value holds the start time, not the end time, and the duration goes into extra as a
        // decimal string.
        eventBean.setEventValue(pendingEvent.getStartTime() + "");
        eventBean.setEventExtra(pendingEvent.getDuration() + "");    // 存储耗时数据
        eventBean.setEventArg1(pendingEvent.getArg1());
        eventBean.setEventArg2(pendingEvent.getArg2());
        eventBean.setAppversion(AiolosConfig.appVersion);
        // The bean is only queued in EventManager's list here; EventManager's end methods then
        // call flushEvents to write it to the cache file.
        EventManager.getInstance().addEventBean(eventBean);
        
        // 移除已完成的待完成事件
        getPendingMap().remove(pendingKey);
        LogUtil.log("endEventAction:[eventid:" + pendingEvent.getEventId() + "],[arg1:" + pendingEvent.getArg1() + "],[arg2:" + pendingEvent.getArg2() + "],[duration: + " + pendingEvent.getDuration() + " +]");
    }

    /**
     * 按参数元组匹配结束待完成事件（单参数精确匹配）
     * 
     * @param eventId 事件ID
     * @param arg1 第一参数
     */
    public void endPendingWithArg(String eventId, String arg1) {
        if (pendingEvents == null || pendingEvents.size() <= 0) {
            return;
        }

        String usePendingKey = "";
        PendingEvent usePendingEvent = null;
        Iterator<String> iterator = pendingEvents.keySet().iterator();
        while (iterator.hasNext()) {
            String pendingKey = iterator.next();
            if (TextUtils.isEmpty(pendingKey)) {
                continue;
            }

            // Matches keys equal to eventId+arg1 or eventId+arg1+"null", so an event begun with an
            // empty or null arg2 is found here; one begun with another arg2 is not.
            if (TextUtils.equals(pendingKey, eventId + arg1)
                    || TextUtils.equals(pendingKey, eventId + arg1 + null)) {
                usePendingEvent = pendingEvents.get(pendingKey);
                usePendingKey = pendingKey;
                break;
            }
        }

        if (usePendingEvent != null) {
            // Ends through finishEventAction, as the exact-key end methods do.
            finishEventAction(usePendingKey, usePendingEvent);
        }
    }

    /**
     * 完成事件
     * 计算耗时并生成类型10的耗时事件，日志前缀为endEvent
     * 
     * @param pendingKey 待完成事件的键
     * @param pendingEvent 待完成事件对象
     */
    private void finishEvent(String pendingKey, PendingEvent pendingEvent) {
        // 计算操作耗时
        long duration = (TimeUtils.getCurrentTimeSeconds() - pendingEvent.getStartTime() - pendingEvent.getLastSeen());
        // Same calculation as finishEventAction: now minus start minus the accumulated lastSeen.
        pendingEvent.setDuration(duration);
        
        // 生成耗时事件
        EventBean eventBean = new EventBean();
        eventBean.setEventid(pendingEvent.getEventId());
        eventBean.setEventSessionid(Aiolos.getInstance().getSessionId());
        eventBean.setEventType("10");
        eventBean.setEventValue(pendingEvent.getStartTime() + "");
        eventBean.setEventExtra(pendingEvent.getDuration() + "");
        eventBean.setEventArg1(pendingEvent.getArg1());
        eventBean.setEventArg2(pendingEvent.getArg2());
        eventBean.setAppversion(AiolosConfig.appVersion);
        EventManager.getInstance().addEventBean(eventBean);
        
        // 移除已完成的待完成事件
        getPendingMap().remove(pendingKey);
        LogUtil.log("endEvent:[eventid:" + pendingEvent.getEventId() + "],[arg1:" + pendingEvent.getArg1() + "],[arg2:" + pendingEvent.getArg2() + "],[duration: + " + pendingEvent.getDuration() + " +]");
    }


    /**
     * 【内部类】待完成事件数据对象
     * 用于存储正在进行中的事件的相关信息
     */
    class PendingEvent {
        private String eventId;         // 事件ID
        private long startTime;         // 开始时间
        private long duration;          // 计算后的耗时
        /**
         * Seconds added by updateDurations while ended is false, then subtracted from the elapsed
         * time when the event finishes.
         */
        private long lastSeen;          // 累计需扣除的时长
        private String arg1;            // 参数1
        private String arg2;            // 参数2
        /**
         * Set only from the begin call's canUpdate; finishing removes the entry instead of
         * changing this flag.
         */
        private boolean ended;          // 为true时不累计需扣除的时长

        public boolean isEnded() {
            return ended;
        }

        public void setEnded(boolean ended) {
            this.ended = ended;
        }

        public void setEventId(String eventId) {
            this.eventId = eventId;
        }

        public void setDuration(long duration) {
            this.duration = duration;
        }

        public long getDuration() {
            return duration;
        }

        public String getEventId() {
            return eventId;
        }

        public long getStartTime() {
            return startTime;
        }

        public void setLastSeen(long lastSeen) {
            this.lastSeen = lastSeen;
        }

        public String getArg1() {
            return arg1;
        }

        public void setArg1(String arg1) {
            this.arg1 = arg1;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public long getLastSeen() {
            return lastSeen;
        }

        public String getArg2() {
            return arg2;
        }

        public void setArg2(String arg2) {
            this.arg2 = arg2;
        }
    }
}
