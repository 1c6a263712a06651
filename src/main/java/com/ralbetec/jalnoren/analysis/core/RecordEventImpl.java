/*
 * Keeps a process-wide cache of partial event data, keyed by event id, and reports events to up to
 * five backends exposed by AnalysisHelper. Each entry point builds an AspectJ JoinPoint plus a
 * closure holding its arguments and passes them to IPCIntercept.around. The matching static
 * ..._aroundBody method holds the actual work. The save methods fill the cache and clearEvent
 * drops one entry. recordEvent merges cached and passed values and picks a sendEvent overload
 * based on which fields are set; each sendEvent body then fans out by analysisType.
 */
package com.ralbetec.jalnoren.analysis.core;

import android.text.TextUtils;

import com.ralbetec.android.ipc.annotation.IPCAnnotation;
import com.ralbetec.jalnoren.analysis.AnalysisHelper;
import com.ralbetec.jalnoren.ipc.intercept.IPCIntercept;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class RecordEventImpl {

    /**
     * One static join-point description per intercepted method, filled by ajc$preClinit and handed
     * to Factory.makeJP on each call. The three sendEvent overloads each get their own entry, so
     * the advice can tell them apart.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;
    private static JoinPoint.StaticPart ajc$tjp_1;
    private static JoinPoint.StaticPart ajc$tjp_2;
    private static JoinPoint.StaticPart ajc$tjp_3;
    private static JoinPoint.StaticPart ajc$tjp_4;
    private static JoinPoint.StaticPart ajc$tjp_5;
    private static JoinPoint.StaticPart ajc$tjp_6;
    private static JoinPoint.StaticPart ajc$tjp_7;
    /**
     * Static and shared by every caller and thread, which is why it is a ConcurrentHashMap. The
     * save and record bodies return early on an empty id before touching it.
     */
    private static final Map<String,EventData> eventCacheMap;
    /**
     * Returned by getInstance, the method each IPCAnnotation on this class names as its instance
     * attribute.
     */
    private static RecordEventImpl instance;

    static {
        // Runs before the map and the singleton are created, so the static parts exist before any
        // intercepted method can be entered.
        ajc$preClinit();
        eventCacheMap=new ConcurrentHashMap<>();
        instance=new RecordEventImpl();
    }

    // 各方法的切点静态信息，供 IPCIntercept 切面使用
    private static void ajc$preClinit() {
        // Each makeSJP call records the join-point kind, method name, declaring type, parameter
        // types and names, and return type for one method of this class.
        Factory factory = new Factory("RecordEventImpl.java", RecordEventImpl.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "saveEvent", "com.ralbetec.jalnoren.analysis.core.RecordEventImpl",
                "java.lang.String:java.lang.String:java.lang.String", "var1:var2:var3", "", "void"), 29);
        ajc$tjp_1 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "saveEventTag", "com.ralbetec.jalnoren.analysis.core.RecordEventImpl",
                "java.lang.String:java.lang.String", "var1:var2", "", "void"), 43);
        ajc$tjp_2 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "saveEventMsg", "com.ralbetec.jalnoren.analysis.core.RecordEventImpl",
                "java.lang.String:java.lang.String", "var1:var3", "", "void"), 56);
        ajc$tjp_3 = factory.makeSJP("method-execution",
                factory.makeMethodSig("81", "recordEvent", "com.ralbetec.jalnoren.analysis.core.RecordEventImpl",
                "int:boolean:java.lang.String:[Ljava.lang.String;", "type:useCacheData:eventID:params", "", "void"), 70);
        ajc$tjp_4 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "sendEvent", "com.ralbetec.jalnoren.analysis.core.RecordEventImpl",
                "int:java.lang.String", "type:eventId", "", "void"), 116);
        ajc$tjp_5 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "sendEvent", "com.ralbetec.jalnoren.analysis.core.RecordEventImpl",
                "int:java.lang.String:java.lang.String", "type:eventId:param1", "", "void"), 157);
        ajc$tjp_6 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "sendEvent", "com.ralbetec.jalnoren.analysis.core.RecordEventImpl",
                "int:java.lang.String:java.lang.String:java.lang.String", "type:eventId:param1:param2", "", "void"),
                198);
        ajc$tjp_7 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "clearEvent", "com.ralbetec.jalnoren.analysis.core.RecordEventImpl",
                "java.lang.String", "var1", "", "void"), 243);
    }

    public static RecordEventImpl getInstance() {
        return instance;
    }

    /**
     * Sets tag and message only when no entry exists for the id. An existing entry is put back
     * unchanged, so saveEvent("e","a","x") followed by saveEvent("e","b","y") leaves tag "a" and
     * message "x". Only saveEventTag and saveEventMsg overwrite a field that is already stored.
     */
    static final void saveEvent_aroundBody0(RecordEventImpl impl, String eventID, String eventTag, String eventMsg, JoinPoint joinPoint) {//保存事件
        if(TextUtils.isEmpty(eventID)){
            return;
        }
        EventData eventData= eventCacheMap.get(eventID);
        if(eventData==null){
            eventData=new EventData();
            eventData.var2=eventTag;
            eventData.var3=eventMsg;
        }
        eventCacheMap.put(eventID,eventData);
    }

    // 实际逻辑经 IPCIntercept 切面转发后执行
    @IPCAnnotation(instance = "getInstance")
    public void saveEvent(String eventID, String eventTag, String eventMsg) {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, new Object[]{eventID, eventTag, eventMsg});
        IPCIntercept intercept = IPCIntercept.aspectOf();
        Object[] state = {this, eventID, eventTag, eventMsg, joinPoint};
        intercept.around(new RecordEventImpl$AjcClosure1(state).linkClosureAndJoinPoint(69648));
    }

    /**
     * Creates the entry if it is missing, then always overwrites the tag and leaves any stored
     * message as it is. A null or empty eventTag replaces the previous tag.
     */
    static final void saveEventTag_aroundBody2(RecordEventImpl impl, String eventID, String eventTag, JoinPoint joinPoint) {//保存事件
        if(TextUtils.isEmpty(eventID)){
            return;
        }
        EventData eventData= eventCacheMap.get(eventID);
        if(eventData==null){
            eventData=new EventData();
        }
        eventData.var2=eventTag;
        eventCacheMap.put(eventID,eventData);
    }

    @IPCAnnotation(instance = "getInstance")
    public void saveEventTag(String eventID, String eventTag) {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_1, this, this, eventID, eventTag);
        IPCIntercept intercept = IPCIntercept.aspectOf();
        Object[] state = {this, eventID, eventTag, joinPoint};
        intercept.around(new RecordEventImpl$AjcClosure3(state).linkClosureAndJoinPoint(69648));
    }

    /**
     * Mirror of the tag body: creates the entry if it is missing, overwrites only the message and
     * keeps any stored tag.
     */
    static final void saveEventMsg_aroundBody4(RecordEventImpl impl, String eventID, String eventMsg, JoinPoint joinPoint) {//保存事件
        if(TextUtils.isEmpty(eventID)){
            return;
        }
        EventData eventData= eventCacheMap.get(eventID);
        if(eventData==null){
            eventData=new EventData();
        }
        eventData.var3=eventMsg;
        eventCacheMap.put(eventID,eventData);
    }

    @IPCAnnotation(instance = "getInstance")
    public void saveEventMsg(String eventID, String eventMsg) {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_2, this, this, eventID, eventMsg);
        IPCIntercept intercept = IPCIntercept.aspectOf();
        Object[] state = {this, eventID, eventMsg, joinPoint};
        intercept.around(new RecordEventImpl$AjcClosure5(state).linkClosureAndJoinPoint(69648));
    }

    /**
     * Builds the EventData to report. When needCheckCacheData is set it starts from the cached
     * entry; non-empty typeInfo entries then override it, tag from index 0 and message from index
     * 1. Finally it chooses a sendEvent overload by which fields are set.
     */
    static final void recordEvent_aroundBody6(RecordEventImpl impl, int analysisType, boolean needCheckCacheData, String eventID, String[] typeInfo,
            JoinPoint joinPoint) {
        if(TextUtils.isEmpty(eventID)){
            return;
        }
        EventData eventData=null;
        // The cached entry is read and then removed through clearEvent. This call consumes the
        // cached tag and message, and a later recordEvent for the same id starts without them.
        if(needCheckCacheData){
            //从map中取
            eventData=impl.getEventData(eventID);
            impl.clearEvent(eventID);
        }
        if(eventData==null){
            eventData=new EventData();
        }
        // Once typeInfo has a first element the tag is non-null, at worst "", and once it has a
        // second element the message is too. For example, typeInfo {null, "m"} with no cache gives
        // tag "" and message "m".
        if(typeInfo!=null){
            if(typeInfo.length>=1){
                if(!TextUtils.isEmpty(typeInfo[0])){
                    eventData.var2=typeInfo[0];
                }
                if(TextUtils.isEmpty(eventData.var2)){
                    eventData.var2="";
                }
            }
            // Index 1 is read only when the array has at least two elements, so a one-element
            // typeInfo leaves the message as cached or null.
            if(typeInfo.length>1){
                if(!TextUtils.isEmpty(typeInfo[1])){
                    eventData.var3=typeInfo[1];
                }
                if(TextUtils.isEmpty(eventData.var3)){
                    eventData.var3="";
                }
            }
        }
        // isEmpty() is checked first, so an entry it counts as empty is sent with the id alone,
        // whatever its fields hold.
        if(eventData.isEmpty()){
            impl.sendEvent(analysisType,eventID);
        }else if(eventData.var3==null){//tag存在
            impl.sendEvent(analysisType,eventID,eventData.var2);
        }else if(eventData.var2==null){
            return;//tag 为空，msg 字段没有任何意义
        }else{
            //tag和msg 都有了，这个时候就可以上报了
            impl.sendEvent(analysisType,eventID,eventData.var2,eventData.var3);
        }
    }

    @IPCAnnotation(instance = "getInstance")
    public void recordEvent(int analysisType, boolean needCheckCacheData, String eventID, String... typeInfo) {
        // The int and boolean are boxed with Conversions because the JoinPoint arguments and the
        // closure state are Object arrays. The varargs array stays a single String[] element.
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_3, this, this,
                new Object[]{Conversions.intObject(analysisType), Conversions.booleanObject(needCheckCacheData), eventID, typeInfo});
        IPCIntercept intercept = IPCIntercept.aspectOf();
        // This order is the index order RecordEventImpl$AjcClosure7.run reads back, so reordering
        // one requires reordering the other.
        Object[] state = {this, Conversions.intObject(analysisType), Conversions.booleanObject(needCheckCacheData), eventID, typeInfo, joinPoint};
        intercept.around(new RecordEventImpl$AjcClosure7(state).linkClosureAndJoinPoint(69648));
    }

    /**
     * Even though it is private, this overload goes through IPCIntercept, so each send from
     * recordEvent's body is a separate intercepted call.
     */
    @IPCAnnotation(instance = "getInstance")
    private void sendEvent(int analysisType,String eventId){
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_4, this, this, Conversions.intObject(analysisType), eventId);
        IPCIntercept intercept = IPCIntercept.aspectOf();
        Object[] state = {this, Conversions.intObject(analysisType), eventId, joinPoint};
        intercept.around(new RecordEventImpl$AjcClosure9(state).linkClosureAndJoinPoint(69648));
    }

    /**
     * analysisType 0 sends to each of the five AnalysisHelper backends that is non-null, in fixed
     * order. Values 1 to 5 each send to exactly one backend, and any other value sends nothing. A
     * null backend is skipped without error.
     */
    static final void sendEvent_aroundBody8(RecordEventImpl impl, int analysisType, String eventId, JoinPoint joinPoint) {
        switch (analysisType){
            case 0:
                //同时向所有平台上报一次
                if (AnalysisHelper.getAiolosAnalysis() != null) {
                    AnalysisHelper.getAiolosAnalysis().recordEvent(eventId);
                }
                if (AnalysisHelper.getUmengAnalysis() != null) {
                    AnalysisHelper.getUmengAnalysis().recordEvent(eventId);
                }
                if (AnalysisHelper.getFirebaseAnalysis() != null) {
                    AnalysisHelper.getFirebaseAnalysis().recordEvent(eventId);
                }
                if (AnalysisHelper.getHwAnalysis() != null) {
                    AnalysisHelper.getHwAnalysis().recordEvent(eventId);
                }
                if (AnalysisHelper.getGrowingIOAnalysis() != null) {
                    AnalysisHelper.getGrowingIOAnalysis().recordEvent(eventId);
                }
                break;
            case 1:
                if (AnalysisHelper.getAiolosAnalysis() != null) {
                    AnalysisHelper.getAiolosAnalysis().recordEvent(eventId);
                }
                break;
            case 2:
                if (AnalysisHelper.getUmengAnalysis() != null) {
                    AnalysisHelper.getUmengAnalysis().recordEvent(eventId);
                }
                break;
            case 3:
                if (AnalysisHelper.getFirebaseAnalysis() != null) {
                    AnalysisHelper.getFirebaseAnalysis().recordEvent(eventId);
                }
                break;
            case 4:
                if (AnalysisHelper.getHwAnalysis() != null) {
                    AnalysisHelper.getHwAnalysis().recordEvent(eventId);
                }
                break;
            case 5:
                if (AnalysisHelper.getGrowingIOAnalysis() != null) {
                    AnalysisHelper.getGrowingIOAnalysis().recordEvent(eventId);
                }
                break;
            // An unknown analysisType, negative or above 5, is dropped with no exception or log.
            default:
                break;
        }
    }

    @IPCAnnotation(instance = "getInstance")
    private void sendEvent(int analysisType,String eventId,String tag){
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_5, this, this, new Object[]{Conversions.intObject(analysisType), eventId, tag});
        IPCIntercept intercept = IPCIntercept.aspectOf();
        Object[] state = {this, Conversions.intObject(analysisType), eventId, tag, joinPoint};
        intercept.around(new RecordEventImpl$AjcClosure11(state).linkClosureAndJoinPoint(69648));
    }

    /**
     * Same type-to-backend mapping as the id-only body, with the tag passed as the second argument
     * of recordEvent.
     */
    static final void sendEvent_aroundBody10(RecordEventImpl impl, int analysisType, String eventId, String tag, JoinPoint joinPoint) {
        switch (analysisType){
            case 0:
                //同时向所有平台上报一次
                if (AnalysisHelper.getAiolosAnalysis() != null) {
                    AnalysisHelper.getAiolosAnalysis().recordEvent(eventId,tag);
                }
                if (AnalysisHelper.getUmengAnalysis() != null) {
                    AnalysisHelper.getUmengAnalysis().recordEvent(eventId,tag);
                }
                if (AnalysisHelper.getFirebaseAnalysis() != null) {
                    AnalysisHelper.getFirebaseAnalysis().recordEvent(eventId,tag);
                }
                if (AnalysisHelper.getHwAnalysis() != null) {
                    AnalysisHelper.getHwAnalysis().recordEvent(eventId,tag);
                }
                if (AnalysisHelper.getGrowingIOAnalysis() != null) {
                    AnalysisHelper.getGrowingIOAnalysis().recordEvent(eventId,tag);
                }
                break;
            case 1:
                if (AnalysisHelper.getAiolosAnalysis() != null) {
                    AnalysisHelper.getAiolosAnalysis().recordEvent(eventId,tag);
                }
                break;
            case 2:
                if (AnalysisHelper.getUmengAnalysis() != null) {
                    AnalysisHelper.getUmengAnalysis().recordEvent(eventId,tag);
                }
                break;
            case 3:
                if (AnalysisHelper.getFirebaseAnalysis() != null) {
                    AnalysisHelper.getFirebaseAnalysis().recordEvent(eventId,tag);
                }
                break;
            case 4:
                if (AnalysisHelper.getHwAnalysis() != null) {
                    AnalysisHelper.getHwAnalysis().recordEvent(eventId,tag);
                }
                break;
            case 5:
                if (AnalysisHelper.getGrowingIOAnalysis() != null) {
                    AnalysisHelper.getGrowingIOAnalysis().recordEvent(eventId,tag);
                }
                break;
            default:
                break;
        }
    }

    @IPCAnnotation(instance = "getInstance")
    private void sendEvent(int analysisType,String eventId,String tag,String msg){
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_6, this, this, new Object[]{Conversions.intObject(analysisType), eventId, tag, msg});
        IPCIntercept intercept = IPCIntercept.aspectOf();
        Object[] state = {this, Conversions.intObject(analysisType), eventId, tag, msg, joinPoint};
        intercept.around(new RecordEventImpl$AjcClosure13(state).linkClosureAndJoinPoint(69648));
    }

    /**
     * Same type-to-backend mapping again, passing both tag and message. Reached only when
     * recordEvent finds a non-null tag and a non-null message.
     */
    static final void sendEvent_aroundBody12(RecordEventImpl impl, int analysisType, String eventId, String tag, String msg,
            JoinPoint joinPoint) {
        switch (analysisType){
            case 0:
                //同时向所有平台上报一次
                if (AnalysisHelper.getAiolosAnalysis() != null) {
                    AnalysisHelper.getAiolosAnalysis().recordEvent(eventId,tag,msg);
                }
                if (AnalysisHelper.getUmengAnalysis() != null) {
                    AnalysisHelper.getUmengAnalysis().recordEvent(eventId,tag,msg);
                }
                if (AnalysisHelper.getFirebaseAnalysis() != null) {
                    AnalysisHelper.getFirebaseAnalysis().recordEvent(eventId,tag,msg);
                }
                if (AnalysisHelper.getHwAnalysis() != null) {
                    AnalysisHelper.getHwAnalysis().recordEvent(eventId,tag,msg);
                }
                if (AnalysisHelper.getGrowingIOAnalysis() != null) {
                    AnalysisHelper.getGrowingIOAnalysis().recordEvent(eventId,tag,msg);
                }
                break;
            case 1:
                if (AnalysisHelper.getAiolosAnalysis() != null) {
                    AnalysisHelper.getAiolosAnalysis().recordEvent(eventId,tag,msg);
                }
                break;
            case 2:
                if (AnalysisHelper.getUmengAnalysis() != null) {
                    AnalysisHelper.getUmengAnalysis().recordEvent(eventId,tag,msg);
                }
                break;
            case 3:
                if (AnalysisHelper.getFirebaseAnalysis() != null) {
                    AnalysisHelper.getFirebaseAnalysis().recordEvent(eventId,tag,msg);
                }
                break;
            case 4:
                if (AnalysisHelper.getHwAnalysis() != null) {
                    AnalysisHelper.getHwAnalysis().recordEvent(eventId,tag,msg);
                }
                break;
            case 5:
                if (AnalysisHelper.getGrowingIOAnalysis() != null) {
                    AnalysisHelper.getGrowingIOAnalysis().recordEvent(eventId,tag,msg);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Reads the map directly rather than through IPCIntercept. recordEvent pairs it with
     * clearEvent, so the read is followed by removal.
     */
    private EventData getEventData(String eventID){
        return eventCacheMap.get(eventID);
    }

    /**
     * Removes the entry without an empty-id check. A null id makes ConcurrentHashMap.remove throw
     * NullPointerException.
     */
    static final void clearEvent_aroundBody14(RecordEventImpl impl, String eventID, JoinPoint joinPoint) {
        eventCacheMap.remove(eventID);
    }

    /**
     * Drops a cached entry without reporting it. recordEvent's body also calls it, through the
     * interceptor, right after reading the cache.
     */
    @IPCAnnotation(instance = "getInstance")
    public void clearEvent(String eventID) {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_7, this, this, eventID);
        IPCIntercept intercept = IPCIntercept.aspectOf();
        Object[] state = {this, eventID, joinPoint};
        intercept.around(new RecordEventImpl$AjcClosure15(state).linkClosureAndJoinPoint(69648));
    }
}
