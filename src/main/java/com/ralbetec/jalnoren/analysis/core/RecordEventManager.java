package com.ralbetec.jalnoren.analysis.core;

/**
 * Public facade. Every call is queued through AnalysisThreadManager, so saves and records run in
 * call order when async is on.
 */
public class RecordEventManager {
    static RecordEventManager instance = new RecordEventManager();

    public static RecordEventManager getInstance() {
        return instance;
    }

    /**
     * 保存事件
     *
     * @param eventID  事件id
     * @param eventTag 事件key
     * @param eventMsg 事件内容
     */
    public void saveEvent(String eventID, String eventTag, String eventMsg) {//保存事件
        // Posting save and record calls to the same thread ensures a save reaches the cache before
        // a later recordEvent reads it.
        AnalysisThreadManager.getInstance().post(new Runnable() {
            @Override
            public void run() {
                RecordEventImpl.getInstance().saveEvent(eventID, eventTag, eventMsg);
            }
        });
    }

    /**
     * 保存事件key
     *
     * @param eventID  事件id
     * @param eventTag 事件key
     */
    public void saveEventTag(String eventID, String eventTag) {
        AnalysisThreadManager.getInstance().post(new Runnable() {
            @Override
            public void run() {
                RecordEventImpl.getInstance().saveEventTag(eventID, eventTag);
            }
        });
    }

    /**
     * 保存事件内容
     *
     * @param eventID  事件id
     * @param eventMsg 事件内容
     */
    public void saveEventMsg(String eventID, String eventMsg) {
        AnalysisThreadManager.getInstance().post(new Runnable() {
            @Override
            public void run() {
                RecordEventImpl.getInstance().saveEventMsg(eventID, eventMsg);
            }
        });
    }

    /**
     * 记录事件
     *
     * @param eventID 事件id
     */
    public void recordEvent(String eventID) {//记录事件
        // Overloads without analysisType use 0, which sends to all platforms.
        recordEvent(eventID, false);
    }

    /**
     * 记录事件
     *
     * @param eventID            事件id
     * @param needCheckCacheData 是否需要检查缓存数据
     */
    public void recordEvent(String eventID, boolean needCheckCacheData) {
        AnalysisThreadManager.getInstance().post(new Runnable() {
            @Override
            public void run() {
                // With no typeInfo, a non-empty cached entry decides the fields; otherwise only
                // the id is sent.
                RecordEventImpl.getInstance().recordEvent(0, needCheckCacheData, eventID);
            }
        });
    }

    /**
     * 记录事件
     *
     * @param eventID 事件id
     * @param tag     事件key
     */
    public void recordEvent(String eventID, String tag) {//记录事件
        recordEvent(eventID, tag, false);
    }

    /**
     * 记录事件
     *
     * @param eventID            事件id
     * @param tag                事件key
     * @param needCheckCacheData 是否需要检查缓存数据
     */
    public void recordEvent(String eventID, String tag, boolean needCheckCacheData) {
        AnalysisThreadManager.getInstance().post(new Runnable() {
            @Override
            public void run() {
                // A tag given here replaces any cached tag. An empty tag falls back to the cached
                // tag or to "".
                RecordEventImpl.getInstance().recordEvent(0, needCheckCacheData, eventID, tag);
            }
        });
    }

    /**
     * 记录事件
     *
     * @param eventID  事件id
     * @param tag      事件key
     * @param eventMsg 事件内容
     */
    public void recordEvent(String eventID, String tag, String eventMsg) {//记录事件
        recordEvent(eventID, tag, eventMsg, false);
    }

    /**
     * 记录事件
     *
     * @param eventID            事件id
     * @param tag                事件key
     * @param eventMsg           事件内容
     * @param needCheckCacheData 是否需要检查缓存数据
     */
    public void recordEvent(String eventID, String tag, String eventMsg, boolean needCheckCacheData) {
        AnalysisThreadManager.getInstance().post(new Runnable() {
            @Override
            public void run() {
                // Passing msg as a second element means a null or empty msg becomes "" unless a
                // cached msg exists.
                RecordEventImpl.getInstance().recordEvent(0, needCheckCacheData, eventID, tag, eventMsg);
            }
        });
    }

    /**
     * 记录事件
     *
     * @param analysisType 上报平台类型（0 为全部平台）
     * @param eventID      事件id
     */
    public void recordEvent(int analysisType, String eventID) {//记录事件
        recordEvent(analysisType, eventID, false);
    }

    /**
     * 记录事件
     *
     * @param analysisType       上报平台类型（0 为全部平台）
     * @param eventID            事件id
     * @param needCheckCacheData 是否需要检查缓存数据
     */
    public void recordEvent(int analysisType, String eventID, boolean needCheckCacheData) {
        AnalysisThreadManager.getInstance().post(new Runnable() {
            @Override
            public void run() {
                RecordEventImpl.getInstance().recordEvent(analysisType, needCheckCacheData, eventID);
            }
        });
    }

    /**
     * 记录事件
     *
     * @param analysisType 上报平台类型（0 为全部平台）
     * @param eventID      事件id
     * @param eventTag     事件key
     */
    public void recordEvent(int analysisType, String eventID, String eventTag) {//记录事件
        recordEvent(analysisType, eventID, eventTag, false);
    }

    /**
     * 记录事件
     *
     * @param analysisType       上报平台类型（0 为全部平台）
     * @param eventID            事件id
     * @param eventTag           事件key
     * @param needCheckCacheData 是否需要检查缓存数据
     */
    public void recordEvent(int analysisType, String eventID, String eventTag, boolean needCheckCacheData) {
        AnalysisThreadManager.getInstance().post(new Runnable() {
            @Override
            public void run() {
                RecordEventImpl.getInstance().recordEvent(analysisType, needCheckCacheData, eventID, eventTag);
            }
        });
    }

    /**
     * 记录事件
     *
     * @param analysisType 上报平台类型（0 为全部平台）
     * @param eventID      事件id
     * @param eventTag     事件key
     * @param eventMsg     事件内容
     */
    public void recordEvent(int analysisType, String eventID, String eventTag, String eventMsg) {//记录事件
        recordEvent(analysisType, eventID, eventTag, eventMsg, false);
    }

    /**
     * 记录事件
     *
     * @param analysisType       上报平台类型（0 为全部平台）
     * @param eventID            事件id
     * @param eventTag           事件key
     * @param eventMsg           事件内容
     * @param needCheckCacheData 是否需要检查缓存数据
     */
    public void recordEvent(int analysisType, String eventID, String eventTag, String eventMsg, boolean needCheckCacheData) {
        // An analysisType outside 0 to 5 makes the send step do nothing, but with the cache flag
        // set the cached entry is still removed.
        AnalysisThreadManager.getInstance().post(new Runnable() {
            @Override
            public void run() {
                RecordEventImpl.getInstance().recordEvent(analysisType, needCheckCacheData, eventID, eventTag, eventMsg);
            }
        });
    }

}
