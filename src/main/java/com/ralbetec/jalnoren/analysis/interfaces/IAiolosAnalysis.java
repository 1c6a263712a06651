/*
 * Declares the analytics contract on top of IBaseAiolosAnalysis: event counting and timed-event
 * ending, lifecycle hooks keyed by a tag, user tag parameters, A/B test requests and lookups in
 * two variants, device identifier getters and setters, and an exit hook that runs caller code
 * through the nested OnExitListener.
 */
package com.ralbetec.jalnoren.analysis.interfaces;

import com.ralbetec.jalnoren.base.interfaces.IBaseAiolosAnalysis;

import java.util.Map;

/**
 * 数据统计分析接口
 *
 */

public interface IAiolosAnalysis extends IBaseAiolosAnalysis {

    /**
     * 离线参数退出事件
     * @param listener 具体退出游戏的实现代码段
     */
    void onExit(OnExitListener listener);

    void setTofKey(String key, String value);

    void setUserTagParams(String key,String value);

    void setUserTagParams(Map<String, String> params);

    void setTag(String key, String value);

    void loginAction(String accountID, String accountName, int type, long userCreateTime, long serverID);

    Map<String, String > getAiolosHeader();

    void requestABTest(String name,String defaultUrl);

    String getABTestResult(String name,String defaultUrl);

    void requestABTestNew(String name,String defaultUrl);

    String getABTestResultNew(String name,String defaultUrl);

    boolean isABTestNeedReportNew(String name,String defaultUrl);

    /**
     * The overloads add a label, then a value, each with or without a count, while the
     * endEventAction methods below take the same identifiers without any count.
     */
    void calculateEvent(String eventId);

    void calculateEvent(String eventId,int count);

    void calculateEvent(String eventId,String label);

    void calculateEvent(String eventId,String label,int count);

    void calculateEvent(String eventId,String label,String value);

    void calculateEvent(String eventId,String label,String value,int count);

    void endEventAction(String eventId);

    void endEventAction(String eventId,String label);

    void endEventAction(String eventId,String label,String value);

    /**
     * Lifecycle hooks take a string tag rather than an activity object.
     */
    void onCreate(String activityTag);

    void onStart(String activityTag);

    void onResume(String activityTag);

    void onStop(String activityTag);

    void onPause(String activityTag);

    String getCurrentSessionId();

    String getImei();

    String getSerial();

    String getMac();

    String getOaid();

    String getAaid();

    String getVaid();

    String getAndroidid();

    String getDeviceid();

    String getZmt();

    String getOpenID();

    /**
     * setMsaData sets three identifiers in one call, while setOaid sets only one; they pair with
     * getOaid, getVaid and getAaid above.
     */
    void setMsaData(String oaid, String vaid, String aaid);

    void setOaid(String oaid);

    void setAppSetId(String appSetId);

    void setGoogleAppInstanceId(String googleAppInstanceId);

    void setHuaweiPromoteInfo(String keyword,String keywordId,String bannerNum);

    void setHuaweiPromoteInfo(String keyword,String keywordId,String bannerNum,String siteId);

    void initDevice();

    /**
     * 获取时间戳
     */
    long getTimeStamp();

    String getDeviceUserType();

    String getAppUserType();

    String getDeviceInitInfo();

    /**
     * The listener has a single no-argument method, so it can be supplied as a lambda.
     */
    interface OnExitListener {
        void onExit();
    }

}
