/*
 * Declares the Aiolos analysis module contract on top of IBBAnalysis: tracking, timed events,
 * module entry and exit, login, A/B tests, device identifiers, push tokens, tags, sessions and
 * crash reports. Default methods override the inherited Context lifecycle, eventPot and page hooks
 * with bodies that only write a log line, so an implementer needs to supply only the abstract
 * members.
 */
package com.ralbetec.android.analysis.interfaces;

import android.content.Context;

import com.ralbetec.android.analysis.mode.AnalysisModuleTypeMode;
import com.ralbetec.android.base.util.L;

import java.util.Map;

public interface IBBAiolosAnalysis extends IBBAnalysis {
    void startTrack(String name, String behavior, Map<String, String> pot);

    void startTrack(String trackid, String behavior, String pot);

    /**
     * The Map and String overloads both pass event data as pot, either as key-value pairs or as
     * one string.
     */
    void startTrack(String trackid, Map<String, String> pot);

    void startTrack(String trackid, String behavior);

    /**
     * endEvent, calculateEvent and startEvent each take an id plus zero, one or two extra keys, so
     * calls for one event should use the same key count.
     */
    void endEvent(String eid);

    void endEvent(String eid, String key1);

    void endEvent(String eid, String key1, String key2);

    void calculateEvent(String eid);

    void calculateEvent(String eid, String key1);

    void calculateEvent(String eid, String key1, String key2);

    void startEvent(String key);

    void startEvent(String key, String key1);

    void startEvent(String key, String key1, String key2);

    void enterModule(String moduleName);

    void exitModule(String moduleName);

    void loginAction(long uid, String token, int ptype, long registerTime, long loginType);

    String getOpenID();

    String getCurrentSessionId();

    /**
     * The A/B test methods come in request and get pairs; each pair takes the same flag and host.
     */
    String getABTestResult(String flag, String host);

    void requestABTest(String flag, String host);

    String getABTestResultNew(String flag, String host);

    void requestABTestNew(String flag, String host);

    String getAppUserType();

    String getDeviceUserType();

    String getDeviceInitInfo();

    String getMac();

    String getImei();

    String getOaid();

    String getAndroidid();

    String getDeviceID();

    long getTimeStamp();

    void setOaid(String oaid);

    void setMsaData(String oaid, String aaid, String vaid);

    void submitPushToken(String pushToken, int pushTokenPlatform);

    void setGoogleAppInstanceId(String appInstanceId);

    void setTag(String tagName, String tagValue);

    void setTofKey(String tofKey, String tofTag);

    void updateUserTag(long userId, String tagName, Map<String, String> additionalInfoServerMap);

    String getPushToken();

    int getPushTokenPlatform();

    void setCS(String csOne, String csTwo);

    void viewActivating(String activityName, String curDeepLinkName);

    void viewActivating(String activityName);

    void hwPromoteInfo(String hwPromoteInfo, String taskid, String seqid);

    void hwPromoteInfo(String hwPromoteInfo, String taskid, String seqid, String channelid);

    /**
     * These String-based hooks are abstract, unlike the Context overloads below, so implementers
     * must still write them.
     */
    void onStart(String className);

    void onStop(String className);

    @Override
    default void onStart(Context context) {
        L.i("bb_aiolos", "onStart \u7a7a\u5b9e\u73b0");
    }

    @Override
    default void onStop(Context context) {
        L.i("bb_aiolos", "onStop \u7a7a\u5b9e\u73b0");
    }

    /**
     * The default ignores pot and modes entirely and only logs, so an implementation must override
     * this to record anything.
     */
    @Override
    default void eventPot(String eid, Map<String, String> pot, AnalysisModuleTypeMode... modes) {
        L.i("bb_growingio", "eventPot(String code, Map<String, String> params) \u7a7a\u5b9e\u73b0");
    }

    @Override
    default void eventPot(String eid, String key1, String pot, int type, AnalysisModuleTypeMode... modes) {
        L.i("bb_growingio", "eventPot( String code, String msg1, String msg2, int duration) \u7a7a\u5b9e\u73b0");
    }

    @Override
    default void onPageStart(String pageName) {
        L.i("bb_growingio", "onPageStart \u7a7a\u5b9e\u73b0");
    }

    @Override
    default void onPageEnd(String pageName) {
        L.i("bb_growingio", "onPageEnd \u7a7a\u5b9e\u73b0");
    }

    void onCreate();

    void onDestroy();

    /**
     * The callback is passed in here; the contract does not say when or how often it is called.
     */
    void setICreateNewSessionIdCallback(ICreateNewSessionIdCallback callback);

    void exitAiolos(IEasyExitCallBack callBack);

    void reportCrashFromOutside(int htag, String stackBefore, String data, String from);
}
