/*
 * Presents the analytics interface through one shared instance that forwards each call to whatever
 * AnalysisHelper.getAiolosAnalysis() returns at that moment, and falls back to a fixed default
 * when it returns null. Most public methods do not delegate themselves: they build an AspectJ join
 * point from a descriptor set up in the static initializer, pack the instance, the arguments and
 * that join point into a closure, and pass it to IPCIntercept.around. The matching static
 * _aroundBody method does the null check and the delegation. A smaller group, including
 * setMsaData, getAaid, onExit and the calculateEvent overloads that take an int, skips the
 * intercept and delegates directly. The recordEvent overloads never touch the implementation and
 * always go to RecordEventManager.
 */
package com.ralbetec.jalnoren.analysis.proxy;

import com.ralbetec.android.ipc.annotation.IPCAnnotation;
import com.ralbetec.jalnoren.analysis.AnalysisHelper;
import com.ralbetec.jalnoren.analysis.core.RecordEventManager;
import com.ralbetec.jalnoren.analysis.interfaces.IAiolosAnalysis;
import com.ralbetec.jalnoren.ipc.intercept.IPCIntercept;

import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * Works only by delegation and keeps no analytics state of its own, apart from the shared instance
 * and the join-point descriptors. What any call does therefore depends on what getImpl() returns
 * when the call runs, not when the instance was made.
 */
public class AiolosAnalysisManager implements IAiolosAnalysis{
    /**
     * Assigned once in the static initializer and only read afterwards, through getInstance.
     */
    private static AiolosAnalysisManager instance;
    /**
     * Each StaticPart field below describes one intercepted public method (name, declaring type,
     * parameter types and names, return type) and is filled in by ajc$preClinit. Overloads get
     * numbered suffixes; for example startEventPoint0, 1 and 2 belong to the one-, two- and
     * three-argument startEvent. Methods that skip the intercept have no field here.
     */
    private static /* synthetic */ JoinPoint.StaticPart calculateEventPoint0;
    private static /* synthetic */ JoinPoint.StaticPart calculateEventPoint1;
    private static /* synthetic */ JoinPoint.StaticPart calculateEventPoint2;
    private static /* synthetic */ JoinPoint.StaticPart enterModulePoint;
    private static /* synthetic */ JoinPoint.StaticPart endEventActionPoint0;
    private static /* synthetic */ JoinPoint.StaticPart endEventActionPoint1;
    private static /* synthetic */ JoinPoint.StaticPart endEventActionPoint2;
    private static /* synthetic */ JoinPoint.StaticPart endEventPoint;
    private static /* synthetic */ JoinPoint.StaticPart exitModulePoint;
    private static /* synthetic */ JoinPoint.StaticPart getABTestResultNewPoint;
    private static /* synthetic */ JoinPoint.StaticPart getABTestResultPoint;
    private static /* synthetic */ JoinPoint.StaticPart getAiolosHeaderPoint;
    private static /* synthetic */ JoinPoint.StaticPart getAndroididPoint;
    private static /* synthetic */ JoinPoint.StaticPart getAppUserTypePoint;
    private static /* synthetic */ JoinPoint.StaticPart getCurrentSessionIdPoint;
    private static /* synthetic */ JoinPoint.StaticPart getDeviceInitInfoPoint;
    private static /* synthetic */ JoinPoint.StaticPart getDeviceUserTypePoint;
    private static /* synthetic */ JoinPoint.StaticPart getDeviceidPoint;
    private static /* synthetic */ JoinPoint.StaticPart getImeiPoint;
    private static /* synthetic */ JoinPoint.StaticPart getMacPoint;
    private static /* synthetic */ JoinPoint.StaticPart getOaidPoint;
    private static /* synthetic */ JoinPoint.StaticPart getTimeStampPoint;
    private static /* synthetic */ JoinPoint.StaticPart initDevicePoint;
    private static /* synthetic */ JoinPoint.StaticPart isABTestNeedReportNewPoint;
    private static /* synthetic */ JoinPoint.StaticPart loginActionPoint;
    private static /* synthetic */ JoinPoint.StaticPart onCreatePoint;
    private static /* synthetic */ JoinPoint.StaticPart onPausePoint;
    private static /* synthetic */ JoinPoint.StaticPart onResumePoint;
    private static /* synthetic */ JoinPoint.StaticPart onStartPoint;
    private static /* synthetic */ JoinPoint.StaticPart onStopPoint;
    private static /* synthetic */ JoinPoint.StaticPart requestABTestNewPoint;
    private static /* synthetic */ JoinPoint.StaticPart requestABTestPoint;
    private static /* synthetic */ JoinPoint.StaticPart setCSPoint;
    private static /* synthetic */ JoinPoint.StaticPart setGoogleAppInstanceIdPoint;
    private static /* synthetic */ JoinPoint.StaticPart setHuaweiPromoteInfoPoint0;
    private static /* synthetic */ JoinPoint.StaticPart setHuaweiPromoteInfoPoint1;
    private static /* synthetic */ JoinPoint.StaticPart setOaidPoint;
    private static /* synthetic */ JoinPoint.StaticPart setTagPoint;
    private static /* synthetic */ JoinPoint.StaticPart setTofKeyPoint;
    /**
     * The three startEvent descriptors are told apart only by their parameter lists; each public
     * overload must pass its own field to makeJP, or the join point would report the wrong
     * signature.
     */
    private static /* synthetic */ JoinPoint.StaticPart startEventPoint0;
    private static /* synthetic */ JoinPoint.StaticPart startEventPoint1;
    private static /* synthetic */ JoinPoint.StaticPart startEventPoint2;
    private static /* synthetic */ JoinPoint.StaticPart startTrackPoint0;
    private static /* synthetic */ JoinPoint.StaticPart startTrackPoint1;
    private static /* synthetic */ JoinPoint.StaticPart startTrackPoint2;
    private static /* synthetic */ JoinPoint.StaticPart startTrackPoint3;
    private static /* synthetic */ JoinPoint.StaticPart viewActivatingPoint0;
    private static /* synthetic */ JoinPoint.StaticPart viewActivatingPoint1;

    static {
        // Runs before the instance is created so that every descriptor is set before any method
        // can be reached. Each intercepted method hands its StaticPart to Factory.makeJP.
        ajc$preClinit();
        // Created after the descriptors and never replaced, so getInstance returns the same object
        // for the life of the class.
        instance = new AiolosAnalysisManager();
    }

    public static AiolosAnalysisManager getInstance() {
        return instance;
    }

    /**
     * Body the intercept reaches for startEvent(String). With no implementation the event is
     * dropped silently. Otherwise the id is passed on unchanged. The JoinPoint parameter travels
     * with the call but is not read here, and the same holds for every _aroundBody method below.
     */
    static final void startEvent_aroundBody0(AiolosAnalysisManager aiolosAnalysisManager, String eventId, JoinPoint joinPoint) {
        if (aiolosAnalysisManager.getImpl() == null) {
            return;
        }
        // getImpl() is called a second time here rather than reusing the value from the check
        // above, because the check's result is not stored.
        aiolosAnalysisManager.getImpl().startEvent(eventId);
    }

    /**
     * Does not call the implementation itself. It wraps the call in a closure whose array order
     * (instance, then the arguments in declared order, then the join point) matches the parameter
     * order of startEvent_aroundBody0. Adding or reordering a parameter means changing the array,
     * the body and the descriptor together.
     */
    @Override
    @IPCAnnotation(instance = "getInstance")
    public void startEvent(String eventId) {
        // With a single argument Factory.makeJP takes the value directly. The instance is given as
        // both the executing object and the target, since this is the execution of an instance
        // method.
        JoinPoint joinPoint = Factory.makeJP(startEventPoint0, this, this, eventId);
        IPCIntercept intercept = IPCIntercept.aspectOf();
        Object[] closureArgs = {this, eventId, joinPoint};
        // Links the closure to its join point and hands it to the intercept's around method.
        // Because this method returns void, whatever around returns is discarded. The same flag
        // value is passed at every intercepted call site in this class.
        intercept.around(new AiolosAnalysisManager$AjcClosure1(closureArgs).linkClosureAndJoinPoint(69648));
    }

    /**
     * Body for the two-argument startEvent: dropped when there is no implementation, otherwise the
     * id and label are forwarded in the same order they arrived.
     */
    static final void startEvent_aroundBody2(AiolosAnalysisManager aiolosAnalysisManager, String eventId, String eventLabel, JoinPoint joinPoint) {
        if (aiolosAnalysisManager.getImpl() == null) {
            return;
        }
        aiolosAnalysisManager.getImpl().startEvent(eventId, eventLabel);
    }

    @Override
    @IPCAnnotation(instance = "getInstance")
    public void startEvent(String eventId, String eventLable) {
        // With two arguments makeJP still has an overload that takes the values directly, so no
        // Object[] is built here.
        JoinPoint joinPoint = Factory.makeJP(startEventPoint1, this, this, eventId, eventLable);
        IPCIntercept intercept = IPCIntercept.aspectOf();
        Object[] closureArgs = {this, eventId, eventLable, joinPoint};
        intercept.around(new AiolosAnalysisManager$AjcClosure3(closureArgs).linkClosureAndJoinPoint(69648));
    }

    /**
     * Body for the three-argument startEvent. A null label or metaInfo is passed through as is;
     * nothing here checks or fills in missing values.
     */
    static final void startEvent_aroundBody4(AiolosAnalysisManager aiolosAnalysisManager, String eventId, String eventLabel, String metaInfo, JoinPoint joinPoint) {
        if (aiolosAnalysisManager.getImpl() == null) {
            return;
        }
        aiolosAnalysisManager.getImpl().startEvent(eventId, eventLabel, metaInfo);
    }

    @Override
    @IPCAnnotation(instance = "getInstance")
    public void startEvent(String eventId, String eventLable, String metaInfo) {
        // Three or more arguments go to makeJP as one Object[], since Factory's direct-argument
        // overloads stop at two. Compare the two-argument call in startEvent(String, String).
        JoinPoint joinPoint = Factory.makeJP(startEventPoint2, this, this, new Object[]{eventId, eventLable, metaInfo});
        IPCIntercept intercept = IPCIntercept.aspectOf();
        Object[] closureArgs = {this, eventId, eventLable, metaInfo, joinPoint};
        intercept.around(new AiolosAnalysisManager$AjcClosure5(closureArgs).linkClosureAndJoinPoint(69648));
    }

    /**
     * Body for endEvent. Nothing in this class pairs it with an earlier startEvent; matching a
     * start to its end is left to the implementation.
     */
    static final void endEvent_aroundBody6(AiolosAnalysisManager aiolosAnalysisManager, String eventId, JoinPoint joinPoint) {
        if (aiolosAnalysisManager.getImpl() == null) {
            return;
        }
        aiolosAnalysisManager.getImpl().endEvent(eventId);
    }

    /**
     * Intercepted the same way as startEvent(String), with the endEvent descriptor, so the
     * intercept sees it as a different method.
     */
    @Override
    @IPCAnnotation(instance = "getInstance")
    public void endEvent(String eventId) {
        JoinPoint joinPoint = Factory.makeJP(endEventPoint, this, this, eventId);
        IPCIntercept intercept = IPCIntercept.aspectOf();
        Object[] closureArgs = {this, eventId, joinPoint};
        intercept.around(new AiolosAnalysisManager$AjcClosure7(closureArgs).linkClosureAndJoinPoint(69648));
    }

    /**
     * Body for the two-string startTrack, forwarding the page name and label unchanged or doing
     * nothing without an implementation.
     */
    static final void startTrack_aroundBody8(AiolosAnalysisManager aiolosAnalysisManager, String pageName, String lable, JoinPoint joinPoint) {
        if (aiolosAnalysisManager.getImpl() == null) {
            return;
        }
        aiolosAnalysisManager.getImpl().startTrack(pageName, lable);
    }

    /**
     * Four startTrack overloads exist. Each has its own descriptor (startTrackPoint0 to 3) and its
     * own closure class, so they stay separate at the join point even where parameter counts
     * match.
     */
    @Override
    @IPCAnnotation(instance = "getInstance")
    public void startTrack(String pageName, String lable) {
        JoinPoint joinPoint = Factory.makeJP(startTrackPoint0, this, this, pageName, lable);
        IPCIntercept intercept = IPCIntercept.aspectOf();
        Object[] closureArgs = {this, pageName, lable, joinPoint};
        intercept.around(new AiolosAnalysisManager$AjcClosure9(closureArgs).linkClosureAndJoinPoint(69648));
    }

    /**
     * Body for startTrack with a position name. The three strings are forwarded in the same order
     * they arrived.
     */
    static final void startTrack_aroundBody10(AiolosAnalysisManager aiolosAnalysisManager, String pageName, String lable, String positionName, JoinPoint joinPoint) {
        if (aiolosAnalysisManager.getImpl() == null) {
            return;
        }
        aiolosAnalysisManager.getImpl().startTrack(pageName, lable, positionName);
    }

    @Override
    @IPCAnnotation(instance = "getInstance")
    public void startTrack(String pageName, String lable, String positionName) {
        // Three arguments, so they are wrapped in an Object[] for makeJP, like the three-argument
        // startEvent.
        JoinPoint joinPoint = Factory.makeJP(startTrackPoint1, this, this, new Object[]{pageName, lable, positionName});
        IPCIntercept intercept = IPCIntercept.aspectOf();
        Object[] closureArgs = {this, pageName, lable, positionName, joinPoint};
        intercept.around(new AiolosAnalysisManager$AjcClosure11(closureArgs).linkClosureAndJoinPoint(69648));
    }

    /**
     * The map arrives as a raw Map because it passes through the closure's Object[]. It is handed
     * on as is, null included, with no copy or check.
     */
    static final void startTrack_aroundBody12(AiolosAnalysisManager aiolosAnalysisManager, String key, Map map, JoinPoint joinPoint) {
        if (aiolosAnalysisManager.getImpl() == null) {
            return;
        }
        aiolosAnalysisManager.getImpl().startTrack(key, map);
    }

    /**
     * The generic Map<String, String> in this signature becomes plain java.util.Map in its
     * descriptor, so the join point does not record the key and value types.
     */
    @Override
    @IPCAnnotation(instance = "getInstance")
    public void startTrack(String key, Map<String, String> extraInfo) {
        JoinPoint joinPoint = Factory.makeJP(startTrackPoint2, this, this, key, extraInfo);
        IPCIntercept intercept = IPCIntercept.aspectOf();
        Object[] closureArgs = {this, key, extraInfo, joinPoint};
        intercept.around(new AiolosAnalysisManager$AjcClosure13(closureArgs).linkClosureAndJoinPoint(69648));
    }

    /**
     * Body for startTrack with a page name, a label and extra info. The map is forwarded as
     * received, the same as in the two-argument map overload.
     */
    static final void startTrack_aroundBody14(AiolosAnalysisManager aiolosAnalysisManager, String pageName, String lable, Map extraInfo, JoinPoint joinPoint) {
        if (aiolosAnalysisManager.getImpl() == null) {
            return;
        }
        aiolosAnalysisManager.getImpl().startTrack(pageName, lable, extraInfo);
    }

    @Override
    @IPCAnnotation(instance = "getInstance")
    public void startTrack(String pageName, String lable, Map<String, String> extraInfo) {
        // Two strings and a map make three arguments, so they go into an Object[].
        JoinPoint joinPoint = Factory.makeJP(startTrackPoint3, this, this, new Object[]{pageName, lable, extraInfo});
        IPCIntercept intercept = IPCIntercept.aspectOf();
        Object[] closureArgs = {this, pageName, lable, extraInfo, joinPoint};
        intercept.around(new AiolosAnalysisManager$AjcClosure15(closureArgs).linkClosureAndJoinPoint(69648));
    }

    /**
     * Body for setCS: both strings are forwarded, or the call is ignored when there is no
     * implementation.
     */
    static final void setCS_aroundBody16(AiolosAnalysisManager aiolosAnalysisManager, String cs, String name, JoinPoint joinPoint) {
        if (aiolosAnalysisManager.getImpl() == null) {
            return;
        }
        aiolosAnalysisManager.getImpl().setCS(cs, name);
    }

    /**
     * Intercepted with its own descriptor. Nothing is stored locally, so a value set while no
     * implementation exists is lost and is not replayed later.
     */
    @Override
    @IPCAnnotation(instance = "getInstance")
    public void setCS(String cs, String name) {
        JoinPoint joinPoint = Factory.makeJP(setCSPoint, this, this, cs, name);
        IPCIntercept intercept = IPCIntercept.aspectOf();
        Object[] closureArgs = {this, cs, name, joinPoint};
        intercept.around(new AiolosAnalysisManager$AjcClosure17(closureArgs).linkClosureAndJoinPoint(69648));
    }

    /**
     * Body for enterModule. It is forwarded on its own; nothing here checks that a matching
     * exitModule follows.
     */
    static final void enterModule_aroundBody18(AiolosAnalysisManager aiolosAnalysisManager, String moduleName, JoinPoint joinPoint) {
        if (aiolosAnalysisManager.getImpl() == null) {
            return;
        }
        aiolosAnalysisManager.getImpl().enterModule(moduleName);
    }

    @Override
    @IPCAnnotation(instance = "getInstance")
    public void enterModule(String moduleName) {
        JoinPoint joinPoint = Factory.makeJP(enterModulePoint, this, this, moduleName);
        IPCIntercept intercept = IPCIntercept.aspectOf();
        Object[] closureArgs = {this, moduleName, joinPoint};
        intercept.around(new AiolosAnalysisManager$AjcClosure19(closureArgs).linkClosureAndJoinPoint(69648));
    }

    /**
     * Body for exitModule. Like enterModule, it carries only the module name, and any balancing of
     * enter and exit is up to the implementation and the callers.
     */
    static final void exitModule_aroundBody20(AiolosAnalysisManager aiolosAnalysisManager, String moduleName, JoinPoint joinPoint) {
        if (aiolosAnalysisManager.getImpl() == null) {
            return;
        }
        aiolosAnalysisManager.getImpl().exitModule(moduleName);
    }

    @Override
    @IPCAnnotation(instance = "getInstance")
    public void exitModule(String moduleName) {
        JoinPoint joinPoint = Factory.makeJP(exitModulePoint, this, this, moduleName);
        IPCIntercept intercept = IPCIntercept.aspectOf();
        Object[] closureArgs = {this, moduleName, joinPoint};
        intercept.around(new AiolosAnalysisManager$AjcClosure21(closureArgs).linkClosureAndJoinPoint(69648));
    }

    /**
     * Body for the single-name viewActivating, forwarding the view name or doing nothing.
     */
    static final void viewActivating_aroundBody22(AiolosAnalysisManager aiolosAnalysisManager, String viewName, JoinPoint joinPoint) {
        if (aiolosAnalysisManager.getImpl() == null) {
            return;
        }
        aiolosAnalysisManager.getImpl().viewActivating(viewName);
    }

    @Override
    @IPCAnnotation(instance = "getInstance")
    public void viewActivating(String viewName) {
        JoinPoint joinPoint = Factory.makeJP(viewActivatingPoint0, this, this, viewName);
        IPCIntercept intercept = IPCIntercept.aspectOf();
        Object[] closureArgs = {this, viewName, joinPoint};
        intercept.around(new AiolosAnalysisManager$AjcClosure23(closureArgs).linkClosureAndJoinPoint(69648));
    }

    /**
     * Body for viewActivating with a window name and a description. It keeps the two-string order
     * of the public method.
     */
    static final void viewActivating_aroundBody24(AiolosAnalysisManager aiolosAnalysisManager, String windowName, String describe, JoinPoint joinPoint) {
        if (aiolosAnalysisManager.getImpl() == null) {
            return;
        }
        aiolosAnalysisManager.getImpl().viewActivating(windowName, describe);
    }

    @Override
    @IPCAnnotation(instance = "getInstance")
    public void viewActivating(String windowName, String describe) {
        JoinPoint joinPoint = Factory.makeJP(viewActivatingPoint1, this, this, windowName, describe);
        IPCIntercept intercept = IPCIntercept.aspectOf();
        Object[] closureArgs = {this, windowName, describe, joinPoint};
        intercept.around(new AiolosAnalysisManager$AjcClosure25(closureArgs).linkClosureAndJoinPoint(69648));
    }

    /**
     * Takes no arguments, so the only thing besides the join point is the instance itself.
     */
    static final void initDevice_aroundBody26(AiolosAnalysisManager aiolosAnalysisManager, JoinPoint joinPoint) {
        if (aiolosAnalysisManager.getImpl() == null) {
            return;
        }
        aiolosAnalysisManager.getImpl().initDevice();
    }

    @Override
    @IPCAnnotation(instance = "getInstance")
    public void initDevice() {
        // The no-argument makeJP overload is used, so the join point carries an empty argument
        // list.
        JoinPoint joinPoint = Factory.makeJP(initDevicePoint, this, this);
        IPCIntercept intercept = IPCIntercept.aspectOf();
        // The closure holds only the instance and the join point, matching
        // initDevice_aroundBody26's two parameters.
        Object[] closureArgs = {this, joinPoint};
        intercept.around(new AiolosAnalysisManager$AjcClosure27(closureArgs).linkClosureAndJoinPoint(69648));
    }

    /**
     * Body for setGoogleAppInstanceId, forwarding the id unchanged or discarding it without an
     * implementation.
     */
    static final void setGoogleAppInstanceId_aroundBody28(AiolosAnalysisManager aiolosAnalysisManager, String id, JoinPoint joinPoint) {
        if (aiolosAnalysisManager.getImpl() == null) {
            return;
        }
        aiolosAnalysisManager.getImpl().setGoogleAppInstanceId(id);
    }

    @Override
    @IPCAnnotation(instance = "getInstance")
    public void setGoogleAppInstanceId(String id) {
        JoinPoint joinPoint = Factory.makeJP(setGoogleAppInstanceIdPoint, this, this, id);
        IPCIntercept intercept = IPCIntercept.aspectOf();
        Object[] closureArgs = {this, id, joinPoint};
        intercept.around(new AiolosAnalysisManager$AjcClosure29(closureArgs).linkClosureAndJoinPoint(69648));
    }

    /**
     * Body for the three-argument setHuaweiPromoteInfo. Channel, click time and install-complete
     * time are forwarded as strings; no parsing or validation happens here.
     */
    static final void setHuaweiPromoteInfo_aroundBody30(AiolosAnalysisManager aiolosAnalysisManager, String channel, String clickTime, String installCompleteTime, JoinPoint joinPoint) {
        if (aiolosAnalysisManager.getImpl() == null) {
            return;
        }
        aiolosAnalysisManager.getImpl().setHuaweiPromoteInfo(channel, clickTime, installCompleteTime);
    }

    @Override
    @IPCAnnotation(instance = "getInstance")
    public void setHuaweiPromoteInfo(String channel, String clickTime, String installCompleteTime) {
        JoinPoint joinPoint = Factory.makeJP(setHuaweiPromoteInfoPoint0, this, this, new Object[]{channel, clickTime, installCompleteTime});
        IPCIntercept intercept = IPCIntercept.aspectOf();
        Object[] closureArgs = {this, channel, clickTime, installCompleteTime, joinPoint};
        intercept.around(new AiolosAnalysisManager$AjcClosure31(closureArgs).linkClosureAndJoinPoint(69648));
    }

    /**
     * Body for the four-argument setHuaweiPromoteInfo, which adds a track id after the same three
     * values.
     */
    static final void setHuaweiPromoteInfo_aroundBody32(AiolosAnalysisManager aiolosAnalysisManager, String channel, String clickTime, String installCompleteTime, String trackId, JoinPoint joinPoint) {
        if (aiolosAnalysisManager.getImpl() == null) {
            return;
        }
        aiolosAnalysisManager.getImpl().setHuaweiPromoteInfo(channel, clickTime, installCompleteTime, trackId);
    }

    @Override
    @IPCAnnotation(instance = "getInstance")
    public void setHuaweiPromoteInfo(String channel, String clickTime, String installCompleteTime, String trackId) {
        // Four arguments go into the Object[] in declared order, which must match the parameter
        // names listed in setHuaweiPromoteInfoPoint1.
        JoinPoint joinPoint = Factory.makeJP(setHuaweiPromoteInfoPoint1, this, this, new Object[]{channel, clickTime, installCompleteTime, trackId});
        IPCIntercept intercept = IPCIntercept.aspectOf();
        Object[] closureArgs = {this, channel, clickTime, installCompleteTime, trackId, joinPoint};
        intercept.around(new AiolosAnalysisManager$AjcClosure33(closureArgs).linkClosureAndJoinPoint(69648));
    }

    /**
     * Body for setTofKey, forwarding the key and value pair or dropping it.
     */
    static final void setTofKey_aroundBody34(AiolosAnalysisManager aiolosAnalysisManager, String key, String value, JoinPoint joinPoint) {
        if (aiolosAnalysisManager.getImpl() == null) {
            return;
        }
        aiolosAnalysisManager.getImpl().setTofKey(key, value);
    }

    @Override
    @IPCAnnotation(instance = "getInstance")
    public void setTofKey(String key, String value) {
        JoinPoint joinPoint = Factory.makeJP(setTofKeyPoint, this, this, key, value);
        IPCIntercept intercept = IPCIntercept.aspectOf();
        Object[] closureArgs = {this, key, value, joinPoint};
        intercept.around(new AiolosAnalysisManager$AjcClosure35(closureArgs).linkClosureAndJoinPoint(69648));
    }

    /**
     * Not routed through the intercept. It calls the implementation directly in the caller's
     * thread, and with no implementation the three ids are discarded.
     */
    @Override
    public void setMsaData(String oaid, String vaid, String aaid) {
        if (getImpl() == null) {
            return;
        }
        getImpl().setMsaData(oaid, vaid, aaid);
    }

    /**
     * Direct delegation like setMsaData, with no join point and no closure.
     */
    @Override
    public void setAppSetId(String id) {
        if (getImpl() == null) {
            return;
        }
        getImpl().setAppSetId(id);
    }

    /**
     * Takes the primitives back: the public method boxes vipType and both timestamps for the join
     * point and closure arrays, and this body receives them as int and long again before
     * forwarding.
     */
    static final void loginAction_aroundBody36(AiolosAnalysisManager aiolosAnalysisManager, String accountId, String loginSignature, int vipType, long startTime, long endTime, JoinPoint joinPoint) {
        if (aiolosAnalysisManager.getImpl() == null) {
            return;
        }
        aiolosAnalysisManager.getImpl().loginAction(accountId, loginSignature, vipType, startTime, endTime);
    }

    @Override
    @IPCAnnotation(instance = "getInstance")
    public void loginAction(String accountId, String loginSignature, int vipType, long startTimsStamp, long endTimeStamp) {
        // Object arrays cannot hold primitives, so Conversions.intObject and longObject box them;
        // for example a vipType of 2 appears as an Integer 2 in the join point's arguments. Boxing
        // is repeated for the closure array on the next line.
        JoinPoint joinPoint = Factory.makeJP(loginActionPoint, this, this, new Object[]{accountId, loginSignature, Conversions.intObject(vipType), Conversions.longObject(startTimsStamp), Conversions.longObject(endTimeStamp)});
        IPCIntercept intercept = IPCIntercept.aspectOf();
        Object[] closureArgs = {this, accountId, loginSignature, Conversions.intObject(vipType), Conversions.longObject(startTimsStamp), Conversions.longObject(endTimeStamp), joinPoint};
        intercept.around(new AiolosAnalysisManager$AjcClosure37(closureArgs).linkClosureAndJoinPoint(69648));
    }

    /**
     * Body for setTag, forwarding the key and value pair or dropping it.
     */
    static final void setTag_aroundBody38(AiolosAnalysisManager aiolosAnalysisManager, String key, String value, JoinPoint joinPoint) {
        if (aiolosAnalysisManager.getImpl() == null) {
            return;
        }
        aiolosAnalysisManager.getImpl().setTag(key, value);
    }

    @Override
    @IPCAnnotation(instance = "getInstance")
    public void setTag(String key, String value) {
        JoinPoint joinPoint = Factory.makeJP(setTagPoint, this, this, key, value);
        IPCIntercept intercept = IPCIntercept.aspectOf();
        Object[] closureArgs = {this, key, value, joinPoint};
        intercept.around(new AiolosAnalysisManager$AjcClosure39(closureArgs).linkClosureAndJoinPoint(69648));
    }

    /**
     * The identifier getters routed through the intercept (Android ID, OAID, MAC, IMEI, device id)
     * and getCurrentSessionId fall back to an empty string, not null, when no implementation
     * exists.
     */
    static final String getAndroidid_aroundBody40(AiolosAnalysisManager aiolosAnalysisManager, JoinPoint joinPoint) {
        if (aiolosAnalysisManager.getImpl() == null) {
            return "";
        }
        return aiolosAnalysisManager.getImpl().getAndroidid();
    }

    @Override
    @IPCAnnotation(instance = "getInstance")
    public String getAndroidid() {
        JoinPoint joinPoint = Factory.makeJP(getAndroididPoint, this, this);
        IPCIntercept intercept = IPCIntercept.aspectOf();
        Object[] closureArgs = {this, joinPoint};
        // around returns Object, so the result is cast. A null result passes the cast, but any
        // non-String result would throw ClassCastException here.
        return (String) intercept.around(new AiolosAnalysisManager$AjcClosure41(closureArgs).linkClosureAndJoinPoint(69648));
    }

    /**
     * Body for getOaid, with the same empty-string fallback as getAndroidid.
     */
    static final String getOaid_aroundBody42(AiolosAnalysisManager aiolosAnalysisManager, JoinPoint joinPoint) {
        if (aiolosAnalysisManager.getImpl() == null) {
            return "";
        }
        return aiolosAnalysisManager.getImpl().getOaid();
    }

    @Override
    @IPCAnnotation(instance = "getInstance")
    public String getOaid() {
        JoinPoint joinPoint = Factory.makeJP(getOaidPoint, this, this);
        IPCIntercept intercept = IPCIntercept.aspectOf();
        Object[] closureArgs = {this, joinPoint};
        return (String) intercept.around(new AiolosAnalysisManager$AjcClosure43(closureArgs).linkClosureAndJoinPoint(69648));
    }

    /**
     * Body for setOaid. Values are not kept here, so getOaid only returns what the current
     * implementation reports.
     */
    static final void setOaid_aroundBody44(AiolosAnalysisManager aiolosAnalysisManager, String id, JoinPoint joinPoint) {
        if (aiolosAnalysisManager.getImpl() == null) {
            return;
        }
        aiolosAnalysisManager.getImpl().setOaid(id);
    }

    @Override
    @IPCAnnotation(instance = "getInstance")
    public void setOaid(String id) {
        JoinPoint joinPoint = Factory.makeJP(setOaidPoint, this, this, id);
        IPCIntercept intercept = IPCIntercept.aspectOf();
        Object[] closureArgs = {this, id, joinPoint};
        intercept.around(new AiolosAnalysisManager$AjcClosure45(closureArgs).linkClosureAndJoinPoint(69648));
    }

    /**
     * Direct delegation without the intercept, with an empty string as the fallback like the
     * intercepted identifier getters.
     */
    @Override
    public String getAaid() {
        if (getImpl() == null) {
            return "";
        }
        return getImpl().getAaid();
    }

    /**
     * Same direct pattern as getAaid.
     */
    @Override
    public String getVaid() {
        if (getImpl() == null) {
            return "";
        }
        return getImpl().getVaid();
    }

    /**
     * Direct delegation with an empty-string fallback.
     */
    @Override
    public String getOpenID() {
        if (getImpl() == null) {
            return "";
        }
        return getImpl().getOpenID();
    }

    /**
     * Direct delegation with an empty-string fallback.
     */
    @Override
    public String getSerial() {
        if (getImpl() == null) {
            return "";
        }
        return getImpl().getSerial();
    }

    /**
     * Body for getMac, which returns an empty string without an implementation.
     */
    static final String getMac_aroundBody46(AiolosAnalysisManager aiolosAnalysisManager, JoinPoint joinPoint) {
        if (aiolosAnalysisManager.getImpl() == null) {
            return "";
        }
        return aiolosAnalysisManager.getImpl().getMac();
    }

    @Override
    @IPCAnnotation(instance = "getInstance")
    public String getMac() {
        JoinPoint joinPoint = Factory.makeJP(getMacPoint, this, this);
        IPCIntercept intercept = IPCIntercept.aspectOf();
        Object[] closureArgs = {this, joinPoint};
        return (String) intercept.around(new AiolosAnalysisManager$AjcClosure47(closureArgs).linkClosureAndJoinPoint(69648));
    }

    /**
     * Body for getImei, with the same empty-string fallback.
     */
    static final String getImei_aroundBody48(AiolosAnalysisManager aiolosAnalysisManager, JoinPoint joinPoint) {
        if (aiolosAnalysisManager.getImpl() == null) {
            return "";
        }
        return aiolosAnalysisManager.getImpl().getImei();
    }

    @Override
    @IPCAnnotation(instance = "getInstance")
    public String getImei() {
        JoinPoint joinPoint = Factory.makeJP(getImeiPoint, this, this);
        IPCIntercept intercept = IPCIntercept.aspectOf();
        Object[] closureArgs = {this, joinPoint};
        return (String) intercept.around(new AiolosAnalysisManager$AjcClosure49(closureArgs).linkClosureAndJoinPoint(69648));
    }

    /**
     * Body for getDeviceid, with the same empty-string fallback.
     */
    static final String getDeviceid_aroundBody50(AiolosAnalysisManager aiolosAnalysisManager, JoinPoint joinPoint) {
        if (aiolosAnalysisManager.getImpl() == null) {
            return "";
        }
        return aiolosAnalysisManager.getImpl().getDeviceid();
    }

    @Override
    @IPCAnnotation(instance = "getInstance")
    public String getDeviceid() {
        JoinPoint joinPoint = Factory.makeJP(getDeviceidPoint, this, this);
        IPCIntercept intercept = IPCIntercept.aspectOf();
        Object[] closureArgs = {this, joinPoint};
        return (String) intercept.around(new AiolosAnalysisManager$AjcClosure51(closureArgs).linkClosureAndJoinPoint(69648));
    }

    /**
     * Unlike the identifier getters, this falls back to null. So do getAppUserType,
     * getDeviceUserType, getAiolosHeader and both A/B result getters, and callers of these must
     * handle null.
     */
    static final String getDeviceInitInfo_aroundBody52(AiolosAnalysisManager aiolosAnalysisManager, JoinPoint joinPoint) {
        if (aiolosAnalysisManager.getImpl() == null) {
            return null;
        }
        return aiolosAnalysisManager.getImpl().getDeviceInitInfo();
    }

    @Override
    @IPCAnnotation(instance = "getInstance")
    public String getDeviceInitInfo() {
        JoinPoint joinPoint = Factory.makeJP(getDeviceInitInfoPoint, this, this);
        IPCIntercept intercept = IPCIntercept.aspectOf();
        Object[] closureArgs = {this, joinPoint};
        return (String) intercept.around(new AiolosAnalysisManager$AjcClosure53(closureArgs).linkClosureAndJoinPoint(69648));
    }

    /**
     * Body for getAppUserType, returning null when there is no implementation.
     */
    static final String getAppUserType_aroundBody54(AiolosAnalysisManager aiolosAnalysisManager, JoinPoint joinPoint) {
        if (aiolosAnalysisManager.getImpl() == null) {
            return null;
        }
        return aiolosAnalysisManager.getImpl().getAppUserType();
    }

    @Override
    @IPCAnnotation(instance = "getInstance")
    public String getAppUserType() {
        JoinPoint joinPoint = Factory.makeJP(getAppUserTypePoint, this, this);
        IPCIntercept intercept = IPCIntercept.aspectOf();
        Object[] closureArgs = {this, joinPoint};
        return (String) intercept.around(new AiolosAnalysisManager$AjcClosure55(closureArgs).linkClosureAndJoinPoint(69648));
    }

    /**
     * Body for getDeviceUserType, returning null when there is no implementation.
     */
    static final String getDeviceUserType_aroundBody56(AiolosAnalysisManager aiolosAnalysisManager, JoinPoint joinPoint) {
        if (aiolosAnalysisManager.getImpl() == null) {
            return null;
        }
        return aiolosAnalysisManager.getImpl().getDeviceUserType();
    }

    @Override
    @IPCAnnotation(instance = "getInstance")
    public String getDeviceUserType() {
        JoinPoint joinPoint = Factory.makeJP(getDeviceUserTypePoint, this, this);
        IPCIntercept intercept = IPCIntercept.aspectOf();
        Object[] closureArgs = {this, joinPoint};
        return (String) intercept.around(new AiolosAnalysisManager$AjcClosure57(closureArgs).linkClosureAndJoinPoint(69648));
    }

    /**
     * Returns the implementation's map directly, or null. The public method casts the intercept's
     * result to a raw Map, so the String key and value types are not checked at that point.
     */
    static final Map getAiolosHeader_aroundBody58(AiolosAnalysisManager aiolosAnalysisManager, JoinPoint joinPoint) {
        if (aiolosAnalysisManager.getImpl() == null) {
            return null;
        }
        return aiolosAnalysisManager.getImpl().getAiolosHeader();
    }

    @Override
    @IPCAnnotation(instance = "getInstance")
    public Map<String, String> getAiolosHeader() {
        JoinPoint joinPoint = Factory.makeJP(getAiolosHeaderPoint, this, this);
        IPCIntercept intercept = IPCIntercept.aspectOf();
        Object[] closureArgs = {this, joinPoint};
        return (Map) intercept.around(new AiolosAnalysisManager$AjcClosure59(closureArgs).linkClosureAndJoinPoint(69648));
    }

    /**
     * Falls back to 0 when there is no implementation, so a caller cannot tell a timestamp of 0
     * from a missing implementation.
     */
    static final long getTimeStamp_aroundBody60(AiolosAnalysisManager aiolosAnalysisManager, JoinPoint joinPoint) {
        if (aiolosAnalysisManager.getImpl() == null) {
            return 0;
        }
        return aiolosAnalysisManager.getImpl().getTimeStamp();
    }

    @Override
    @IPCAnnotation(instance = "getInstance")
    public long getTimeStamp() {
        JoinPoint joinPoint = Factory.makeJP(getTimeStampPoint, this, this);
        IPCIntercept intercept = IPCIntercept.aspectOf();
        Object[] closureArgs = {this, joinPoint};
        // The long comes back from the intercept boxed as an Object, and Conversions.longValue
        // turns it back into a primitive.
        return Conversions.longValue(intercept.around(new AiolosAnalysisManager$AjcClosure61(closureArgs).linkClosureAndJoinPoint(69648)));
    }

    /**
     * Body for requestABTest. It only forwards tag and key; the result is read separately through
     * getABTestResult.
     */
    static final void requestABTest_aroundBody62(AiolosAnalysisManager aiolosAnalysisManager, String tag, String key, JoinPoint joinPoint) {
        if (aiolosAnalysisManager.getImpl() == null) {
            return;
        }
        aiolosAnalysisManager.getImpl().requestABTest(tag, key);
    }

    @Override
    @IPCAnnotation(instance = "getInstance")
    public void requestABTest(String tag, String key) {
        JoinPoint joinPoint = Factory.makeJP(requestABTestPoint, this, this, tag, key);
        IPCIntercept intercept = IPCIntercept.aspectOf();
        Object[] closureArgs = {this, tag, key, joinPoint};
        intercept.around(new AiolosAnalysisManager$AjcClosure63(closureArgs).linkClosureAndJoinPoint(69648));
    }

    /**
     * Body for getABTestResult, returning null when there is no implementation.
     */
    static final String getABTestResult_aroundBody64(AiolosAnalysisManager aiolosAnalysisManager, String tag, String key, JoinPoint joinPoint) {
        if (aiolosAnalysisManager.getImpl() == null) {
            return null;
        }
        return aiolosAnalysisManager.getImpl().getABTestResult(tag, key);
    }

    @Override
    @IPCAnnotation(instance = "getInstance")
    public String getABTestResult(String tag, String key) {
        JoinPoint joinPoint = Factory.makeJP(getABTestResultPoint, this, this, tag, key);
        IPCIntercept intercept = IPCIntercept.aspectOf();
        Object[] closureArgs = {this, tag, key, joinPoint};
        return (String) intercept.around(new AiolosAnalysisManager$AjcClosure65(closureArgs).linkClosureAndJoinPoint(69648));
    }

    /**
     * The "New" A/B methods form a path separate from requestABTest and getABTestResult; the two
     * pairs share nothing in this class.
     */
    static final void requestABTestNew_aroundBody66(AiolosAnalysisManager aiolosAnalysisManager, String tag, String key, JoinPoint joinPoint) {
        if (aiolosAnalysisManager.getImpl() == null) {
            return;
        }
        aiolosAnalysisManager.getImpl().requestABTestNew(tag, key);
    }

    @Override
    @IPCAnnotation(instance = "getInstance")
    public void requestABTestNew(String tag, String key) {
        JoinPoint joinPoint = Factory.makeJP(requestABTestNewPoint, this, this, tag, key);
        IPCIntercept intercept = IPCIntercept.aspectOf();
        Object[] closureArgs = {this, tag, key, joinPoint};
        intercept.around(new AiolosAnalysisManager$AjcClosure67(closureArgs).linkClosureAndJoinPoint(69648));
    }

    /**
     * Body for getABTestResultNew, returning null when there is no implementation.
     */
    static final String getABTestResultNew_aroundBody68(AiolosAnalysisManager aiolosAnalysisManager, String tag, String key, JoinPoint joinPoint) {
        if (aiolosAnalysisManager.getImpl() == null) {
            return null;
        }
        return aiolosAnalysisManager.getImpl().getABTestResultNew(tag, key);
    }

    @Override
    @IPCAnnotation(instance = "getInstance")
    public String getABTestResultNew(String tag, String key) {
        JoinPoint joinPoint = Factory.makeJP(getABTestResultNewPoint, this, this, tag, key);
        IPCIntercept intercept = IPCIntercept.aspectOf();
        Object[] closureArgs = {this, tag, key, joinPoint};
        return (String) intercept.around(new AiolosAnalysisManager$AjcClosure69(closureArgs).linkClosureAndJoinPoint(69648));
    }

    /**
     * Falls back to false, so with no implementation the caller is told no report is needed.
     */
    static final boolean isABTestNeedReportNew_aroundBody70(AiolosAnalysisManager aiolosAnalysisManager, String tag, String key, JoinPoint joinPoint) {
        if (aiolosAnalysisManager.getImpl() == null) {
            return false;
        }
        return aiolosAnalysisManager.getImpl().isABTestNeedReportNew(tag, key);
    }

    @Override
    @IPCAnnotation(instance = "getInstance")
    public boolean isABTestNeedReportNew(String tag, String key) {
        JoinPoint joinPoint = Factory.makeJP(isABTestNeedReportNewPoint, this, this, tag, key);
        IPCIntercept intercept = IPCIntercept.aspectOf();
        Object[] closureArgs = {this, tag, key, joinPoint};
        // Conversions.booleanValue unboxes the intercept's Object result into the primitive return
        // value.
        return Conversions.booleanValue(intercept.around(new AiolosAnalysisManager$AjcClosure71(closureArgs).linkClosureAndJoinPoint(69648)));
    }

    /**
     * The lifecycle forwards (onCreate, onStart, onResume, onPause, onStop) each take only an
     * activity name and add no ordering checks of their own; each is dropped when no
     * implementation exists.
     */
    static final void onCreate_aroundBody72(AiolosAnalysisManager aiolosAnalysisManager, String activityName, JoinPoint joinPoint) {
        if (aiolosAnalysisManager.getImpl() == null) {
            return;
        }
        aiolosAnalysisManager.getImpl().onCreate(activityName);
    }

    @Override
    @IPCAnnotation(instance = "getInstance")
    public void onCreate(String activityName) {
        JoinPoint joinPoint = Factory.makeJP(onCreatePoint, this, this, activityName);
        IPCIntercept intercept = IPCIntercept.aspectOf();
        Object[] closureArgs = {this, activityName, joinPoint};
        intercept.around(new AiolosAnalysisManager$AjcClosure73(closureArgs).linkClosureAndJoinPoint(69648));
    }

    /**
     * Body for onResume, forwarding the activity name unchanged.
     */
    static final void onResume_aroundBody74(AiolosAnalysisManager aiolosAnalysisManager, String activityName, JoinPoint joinPoint) {
        if (aiolosAnalysisManager.getImpl() == null) {
            return;
        }
        aiolosAnalysisManager.getImpl().onResume(activityName);
    }

    @Override
    @IPCAnnotation(instance = "getInstance")
    public void onResume(String activityName) {
        JoinPoint joinPoint = Factory.makeJP(onResumePoint, this, this, activityName);
        IPCIntercept intercept = IPCIntercept.aspectOf();
        Object[] closureArgs = {this, activityName, joinPoint};
        intercept.around(new AiolosAnalysisManager$AjcClosure75(closureArgs).linkClosureAndJoinPoint(69648));
    }

    /**
     * Body for onStop, forwarding the activity name unchanged.
     */
    static final void onStop_aroundBody76(AiolosAnalysisManager aiolosAnalysisManager, String activityName, JoinPoint joinPoint) {
        if (aiolosAnalysisManager.getImpl() == null) {
            return;
        }
        aiolosAnalysisManager.getImpl().onStop(activityName);
    }

    @Override
    @IPCAnnotation(instance = "getInstance")
    public void onStop(String activityName) {
        JoinPoint joinPoint = Factory.makeJP(onStopPoint, this, this, activityName);
        IPCIntercept intercept = IPCIntercept.aspectOf();
        Object[] closureArgs = {this, activityName, joinPoint};
        intercept.around(new AiolosAnalysisManager$AjcClosure77(closureArgs).linkClosureAndJoinPoint(69648));
    }

    /**
     * Body for onPause, forwarding the activity name unchanged.
     */
    static final void onPause_aroundBody78(AiolosAnalysisManager aiolosAnalysisManager, String activityName, JoinPoint joinPoint) {
        if (aiolosAnalysisManager.getImpl() == null) {
            return;
        }
        aiolosAnalysisManager.getImpl().onPause(activityName);
    }

    @Override
    @IPCAnnotation(instance = "getInstance")
    public void onPause(String activityName) {
        JoinPoint joinPoint = Factory.makeJP(onPausePoint, this, this, activityName);
        IPCIntercept intercept = IPCIntercept.aspectOf();
        Object[] closureArgs = {this, activityName, joinPoint};
        intercept.around(new AiolosAnalysisManager$AjcClosure79(closureArgs).linkClosureAndJoinPoint(69648));
    }

    /**
     * Body for onStart, forwarding the activity name unchanged.
     */
    static final void onStart_aroundBody80(AiolosAnalysisManager aiolosAnalysisManager, String activityName, JoinPoint joinPoint) {
        if (aiolosAnalysisManager.getImpl() == null) {
            return;
        }
        aiolosAnalysisManager.getImpl().onStart(activityName);
    }

    @Override
    @IPCAnnotation(instance = "getInstance")
    public void onStart(String activityName) {
        JoinPoint joinPoint = Factory.makeJP(onStartPoint, this, this, activityName);
        IPCIntercept intercept = IPCIntercept.aspectOf();
        Object[] closureArgs = {this, activityName, joinPoint};
        intercept.around(new AiolosAnalysisManager$AjcClosure81(closureArgs).linkClosureAndJoinPoint(69648));
    }

    /**
     * Skips the intercept. When an implementation exists it receives the listener, and when the
     * callback fires is then up to it. Without one, a non-null listener is called back
     * synchronously before this method returns, and a null listener is ignored.
     */
    @Override
    public void onExit(OnExitListener listener) {
        if (getImpl() == null) {
            // Without an implementation, report the exit straight back to the caller.
            if (listener != null) {
                listener.onExit();
                return;
            }
            return;
        }
        getImpl().onExit(listener);
    }

    /**
     * Unlike the other bodies, this one has no null check of its own. It calls the public
     * calculateEvent(String, int) with a result of 0; that overload checks the implementation and
     * is not intercepted, so the call crosses the intercept only once.
     */
    static final void calculateEvent_aroundBody82(AiolosAnalysisManager aiolosAnalysisManager, String eventId, JoinPoint joinPoint) {
        aiolosAnalysisManager.calculateEvent(eventId, 0);
    }

    /**
     * Intercepted, although its body ends in the direct int overload; only the String-only
     * calculateEvent overloads have descriptors.
     */
    @Override
    @IPCAnnotation(instance = "getInstance")
    public void calculateEvent(String eventId) {
        JoinPoint joinPoint = Factory.makeJP(calculateEventPoint0, this, this, eventId);
        IPCIntercept intercept = IPCIntercept.aspectOf();
        Object[] closureArgs = {this, eventId, joinPoint};
        intercept.around(new AiolosAnalysisManager$AjcClosure83(closureArgs).linkClosureAndJoinPoint(69648));
    }

    /**
     * For example, calculateEvent(id, label) reaches getImpl().calculateEvent(id, label, 0)
     * through the direct three-argument overload.
     */
    static final void calculateEvent_aroundBody84(AiolosAnalysisManager aiolosAnalysisManager, String eventId, String eventLabel, JoinPoint joinPoint) {
        aiolosAnalysisManager.calculateEvent(eventId, eventLabel, 0);
    }

    @Override
    @IPCAnnotation(instance = "getInstance")
    public void calculateEvent(String eventId, String eventLable) {
        JoinPoint joinPoint = Factory.makeJP(calculateEventPoint1, this, this, eventId, eventLable);
        IPCIntercept intercept = IPCIntercept.aspectOf();
        Object[] closureArgs = {this, eventId, eventLable, joinPoint};
        intercept.around(new AiolosAnalysisManager$AjcClosure85(closureArgs).linkClosureAndJoinPoint(69648));
    }

    /**
     * Adds the result 0 after metaInfo and calls the direct four-argument overload, which does the
     * null check.
     */
    static final void calculateEvent_aroundBody86(AiolosAnalysisManager aiolosAnalysisManager, String eventId, String eventLabel, String metaInfo, JoinPoint joinPoint) {
        aiolosAnalysisManager.calculateEvent(eventId, eventLabel, metaInfo, 0);
    }

    @Override
    @IPCAnnotation(instance = "getInstance")
    public void calculateEvent(String eventId, String eventLable, String metaInfo) {
        JoinPoint joinPoint = Factory.makeJP(calculateEventPoint2, this, this, new Object[]{eventId, eventLable, metaInfo});
        IPCIntercept intercept = IPCIntercept.aspectOf();
        Object[] closureArgs = {this, eventId, eventLable, metaInfo, joinPoint};
        intercept.around(new AiolosAnalysisManager$AjcClosure87(closureArgs).linkClosureAndJoinPoint(69648));
    }

    /**
     * Direct path, also reached from the one-argument intercepted overload with result 0. Calling
     * it from outside bypasses the intercept entirely.
     */
    @Override
    public void calculateEvent(String eventId, int result) {
        if (getImpl() == null) {
            return;
        }
        getImpl().calculateEvent(eventId, result);
    }

    /**
     * Direct two-string overload with an explicit result; the body of calculateEvent(String,
     * String) calls it with 0.
     */
    @Override
    public void calculateEvent(String eventId, String eventLable, int result) {
        if (getImpl() == null) {
            return;
        }
        getImpl().calculateEvent(eventId, eventLable, result);
    }

    /**
     * Direct three-string overload with an explicit result; the body of the three-string
     * calculateEvent calls it with 0.
     */
    @Override
    public void calculateEvent(String eventId, String eventLable, String metaInfo, int result) {
        if (getImpl() == null) {
            return;
        }
        getImpl().calculateEvent(eventId, eventLable, metaInfo, result);
    }

    /**
     * Body for the one-argument endEventAction. Unlike calculateEvent, it checks the
     * implementation itself and forwards without an added result.
     */
    static final void endEventAction_aroundBody88(AiolosAnalysisManager aiolosAnalysisManager, String eventId, JoinPoint joinPoint) {
        if (aiolosAnalysisManager.getImpl() == null) {
            return;
        }
        aiolosAnalysisManager.getImpl().endEventAction(eventId);
    }

    @Override
    @IPCAnnotation(instance = "getInstance")
    public void endEventAction(String eventId) {
        JoinPoint joinPoint = Factory.makeJP(endEventActionPoint0, this, this, eventId);
        IPCIntercept intercept = IPCIntercept.aspectOf();
        Object[] closureArgs = {this, eventId, joinPoint};
        intercept.around(new AiolosAnalysisManager$AjcClosure89(closureArgs).linkClosureAndJoinPoint(69648));
    }

    /**
     * Body for the two-argument endEventAction, forwarding the id and label.
     */
    static final void endEventAction_aroundBody90(AiolosAnalysisManager aiolosAnalysisManager, String eventId, String eventLabel, JoinPoint joinPoint) {
        if (aiolosAnalysisManager.getImpl() == null) {
            return;
        }
        aiolosAnalysisManager.getImpl().endEventAction(eventId, eventLabel);
    }

    @Override
    @IPCAnnotation(instance = "getInstance")
    public void endEventAction(String eventId, String eventLabel) {
        JoinPoint joinPoint = Factory.makeJP(endEventActionPoint1, this, this, eventId, eventLabel);
        IPCIntercept intercept = IPCIntercept.aspectOf();
        Object[] closureArgs = {this, eventId, eventLabel, joinPoint};
        intercept.around(new AiolosAnalysisManager$AjcClosure91(closureArgs).linkClosureAndJoinPoint(69648));
    }

    /**
     * Body for the three-argument endEventAction, forwarding the id, label and metaInfo in order.
     */
    static final void endEventAction_aroundBody92(AiolosAnalysisManager aiolosAnalysisManager, String eventId, String eventLabel, String metaInfo, JoinPoint joinPoint) {
        if (aiolosAnalysisManager.getImpl() == null) {
            return;
        }
        aiolosAnalysisManager.getImpl().endEventAction(eventId, eventLabel, metaInfo);
    }

    @Override
    @IPCAnnotation(instance = "getInstance")
    public void endEventAction(String eventId, String eventLabel, String metaInfo) {
        // Three arguments, so they go into an Object[] for makeJP.
        JoinPoint joinPoint = Factory.makeJP(endEventActionPoint2, this, this, new Object[]{eventId, eventLabel, metaInfo});
        IPCIntercept intercept = IPCIntercept.aspectOf();
        Object[] closureArgs = {this, eventId, eventLabel, metaInfo, joinPoint};
        intercept.around(new AiolosAnalysisManager$AjcClosure93(closureArgs).linkClosureAndJoinPoint(69648));
    }

    /**
     * Direct delegation without the intercept. A single pair is forwarded as is.
     */
    @Override
    public void setUserTagParams(String key, String value) {
        if (getImpl() == null) {
            return;
        }
        getImpl().setUserTagParams(key, value);
    }

    /**
     * Map form of setUserTagParams, forwarded as received; a null or empty map is not treated
     * specially here.
     */
    @Override
    public void setUserTagParams(Map<String, String> params) {
        if (getImpl() == null) {
            return;
        }
        getImpl().setUserTagParams(params);
    }

    /**
     * Direct delegation with an empty-string fallback.
     */
    @Override
    public String getZmt() {
        if (getImpl() == null) {
            return "";
        }
        return getImpl().getZmt();
    }

    /**
     * Body for getCurrentSessionId. An empty string means no implementation, which callers cannot
     * tell apart from an empty id reported by the implementation.
     */
    static final String getCurrentSessionId_aroundBody94(AiolosAnalysisManager aiolosAnalysisManager, JoinPoint joinPoint) {
        if (aiolosAnalysisManager.getImpl() == null) {
            return "";
        }
        return aiolosAnalysisManager.getImpl().getCurrentSessionId();
    }

    @Override
    @IPCAnnotation(instance = "getInstance")
    public String getCurrentSessionId() {
        JoinPoint joinPoint = Factory.makeJP(getCurrentSessionIdPoint, this, this);
        IPCIntercept intercept = IPCIntercept.aspectOf();
        Object[] closureArgs = {this, joinPoint};
        return (String) intercept.around(new AiolosAnalysisManager$AjcClosure95(closureArgs).linkClosureAndJoinPoint(69648));
    }

    /**
     * Bypasses both the intercept and getImpl(). Every recordEvent overload goes to
     * RecordEventManager with 1 as the first argument, whether or not an implementation is
     * present.
     */
    @Override
    public void recordEvent(String eventId) {
        RecordEventManager.getInstance().recordEvent(1, eventId);
    }

    @Override
    public void recordEvent(String channelId, String eventId) {
        // Same as the one-argument form, with the channel id placed between the leading 1 and the
        // event id.
        RecordEventManager.getInstance().recordEvent(1, channelId, eventId);
    }

    @Override
    public void recordEvent(String channelId, String subChannelId, String eventId) {
        // Adds the sub-channel id after the channel id; argument order is kept exactly as
        // received.
        RecordEventManager.getInstance().recordEvent(1, channelId, subChannelId, eventId);
    }

    /**
     * Looked up on every call and never cached, so forwarding follows whatever AnalysisHelper
     * returns at that moment. Each delegating method calls it once for the null check and again
     * for the call itself.
     */
    private IAiolosAnalysis getImpl() {
        return AnalysisHelper.getAiolosAnalysis();
    }

    // Builds the static join point descriptors used by the IPC interception of each method.
    private static /* synthetic */ void ajc$preClinit() {
        // The file name and class given here are what every descriptor below reports as its
        // source.
        Factory aspectjFactory = new Factory("AiolosAnalysisManager.java", AiolosAnalysisManager.class);
        // Each descriptor pairs the method-execution kind with a signature: modifiers "1" (the
        // value of java.lang.reflect.Modifier.PUBLIC), the method name, the declaring type,
        // colon-separated parameter types and names, an empty exception list and the return type.
        // The last argument is the position reported with the join point.
        startEventPoint0 = aspectjFactory.makeSJP("method-execution", aspectjFactory.makeMethodSig("1", "startEvent", "com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager", "java.lang.String", "s", "", "void"), 26);
        // Parameter types are separated by colons; two strings give
        // "java.lang.String:java.lang.String", and the names field lists the same number of
        // entries.
        startEventPoint1 = aspectjFactory.makeSJP("method-execution", aspectjFactory.makeMethodSig("1", "startEvent", "com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager", "java.lang.String:java.lang.String", "s:s1", "", "void"), 35);
        startEventPoint2 = aspectjFactory.makeSJP("method-execution", aspectjFactory.makeMethodSig("1", "startEvent", "com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager", "java.lang.String:java.lang.String:java.lang.String", "s:s1:s2", "", "void"), 44);
        endEventPoint = aspectjFactory.makeSJP("method-execution", aspectjFactory.makeMethodSig("1", "endEvent", "com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager", "java.lang.String", "s", "", "void"), 53);
        startTrackPoint0 = aspectjFactory.makeSJP("method-execution", aspectjFactory.makeMethodSig("1", "startTrack", "com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager", "java.lang.String:java.lang.String", "s:s1", "", "void"), 62);
        startTrackPoint1 = aspectjFactory.makeSJP("method-execution", aspectjFactory.makeMethodSig("1", "startTrack", "com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager", "java.lang.String:java.lang.String:java.lang.String", "s:s1:s2", "", "void"), 71);
        // Map parameters appear as java.util.Map with no type arguments, because signatures carry
        // erased types.
        startTrackPoint2 = aspectjFactory.makeSJP("method-execution", aspectjFactory.makeMethodSig("1", "startTrack", "com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager", "java.lang.String:java.util.Map", "s:map", "", "void"), 80);
        startTrackPoint3 = aspectjFactory.makeSJP("method-execution", aspectjFactory.makeMethodSig("1", "startTrack", "com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager", "java.lang.String:java.lang.String:java.util.Map", "s:s1:map", "", "void"), 89);
        setCSPoint = aspectjFactory.makeSJP("method-execution", aspectjFactory.makeMethodSig("1", "setCS", "com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager", "java.lang.String:java.lang.String", "s:s1", "", "void"), 98);
        enterModulePoint = aspectjFactory.makeSJP("method-execution", aspectjFactory.makeMethodSig("1", "enterModule", "com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager", "java.lang.String", "s", "", "void"), 107);
        exitModulePoint = aspectjFactory.makeSJP("method-execution", aspectjFactory.makeMethodSig("1", "exitModule", "com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager", "java.lang.String", "s", "", "void"), 116);
        viewActivatingPoint0 = aspectjFactory.makeSJP("method-execution", aspectjFactory.makeMethodSig("1", "viewActivating", "com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager", "java.lang.String", "s", "", "void"), 125);
        viewActivatingPoint1 = aspectjFactory.makeSJP("method-execution", aspectjFactory.makeMethodSig("1", "viewActivating", "com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager", "java.lang.String:java.lang.String", "s:s1", "", "void"), 134);
        // Empty strings stand for no parameters, no parameter names and no declared exceptions;
        // only the return type is filled in.
        initDevicePoint = aspectjFactory.makeSJP("method-execution", aspectjFactory.makeMethodSig("1", "initDevice", "com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager", "", "", "", "void"), 143);
        setGoogleAppInstanceIdPoint = aspectjFactory.makeSJP("method-execution", aspectjFactory.makeMethodSig("1", "setGoogleAppInstanceId", "com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager", "java.lang.String", "s", "", "void"), 152);
        // These are the parameter names join-point reflection reports for this method, here the
        // same as the Java names.
        setHuaweiPromoteInfoPoint0 = aspectjFactory.makeSJP("method-execution", aspectjFactory.makeMethodSig("1", "setHuaweiPromoteInfo", "com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager", "java.lang.String:java.lang.String:java.lang.String", "channel:clickTime:installCompleteTime", "", "void"), 161);
        setHuaweiPromoteInfoPoint1 = aspectjFactory.makeSJP("method-execution", aspectjFactory.makeMethodSig("1", "setHuaweiPromoteInfo", "com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager", "java.lang.String:java.lang.String:java.lang.String:java.lang.String", "channel:clickTime:installCompleteTime:trackId", "", "void"), 171);
        setTofKeyPoint = aspectjFactory.makeSJP("method-execution", aspectjFactory.makeMethodSig("1", "setTofKey", "com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager", "java.lang.String:java.lang.String", "key:value", "", "void"), 180);
        // Primitive parameters are listed as int and long, which match the values loginAction
        // boxes for its join point.
        loginActionPoint = aspectjFactory.makeSJP("method-execution", aspectjFactory.makeMethodSig("1", "loginAction", "com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager", "java.lang.String:java.lang.String:int:long:long", "accountId:loginSignature:vipType:startTime:endTime", "", "void"), 205);
        setTagPoint = aspectjFactory.makeSJP("method-execution", aspectjFactory.makeMethodSig("1", "setTag", "com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager", "java.lang.String:java.lang.String", "key:value", "", "void"), 214);
        getAndroididPoint = aspectjFactory.makeSJP("method-execution", aspectjFactory.makeMethodSig("1", "getAndroidid", "com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager", "", "", "", "java.lang.String"), 223);
        getOaidPoint = aspectjFactory.makeSJP("method-execution", aspectjFactory.makeMethodSig("1", "getOaid", "com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager", "", "", "", "java.lang.String"), 232);
        // The recorded parameter name is oaid, while the Java parameter is id; reflection on the
        // join point reports the name given here.
        setOaidPoint = aspectjFactory.makeSJP("method-execution", aspectjFactory.makeMethodSig("1", "setOaid", "com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager", "java.lang.String", "oaid", "", "void"), 241);
        getMacPoint = aspectjFactory.makeSJP("method-execution", aspectjFactory.makeMethodSig("1", "getMac", "com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager", "", "", "", "java.lang.String"), 282);
        getImeiPoint = aspectjFactory.makeSJP("method-execution", aspectjFactory.makeMethodSig("1", "getImei", "com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager", "", "", "", "java.lang.String"), 291);
        getDeviceidPoint = aspectjFactory.makeSJP("method-execution", aspectjFactory.makeMethodSig("1", "getDeviceid", "com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager", "", "", "", "java.lang.String"), 300);
        getDeviceInitInfoPoint = aspectjFactory.makeSJP("method-execution", aspectjFactory.makeMethodSig("1", "getDeviceInitInfo", "com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager", "", "", "", "java.lang.String"), 309);
        getAppUserTypePoint = aspectjFactory.makeSJP("method-execution", aspectjFactory.makeMethodSig("1", "getAppUserType", "com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager", "", "", "", "java.lang.String"), 318);
        getDeviceUserTypePoint = aspectjFactory.makeSJP("method-execution", aspectjFactory.makeMethodSig("1", "getDeviceUserType", "com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager", "", "", "", "java.lang.String"), 327);
        // The return type is recorded as java.util.Map, matching the raw cast in getAiolosHeader.
        getAiolosHeaderPoint = aspectjFactory.makeSJP("method-execution", aspectjFactory.makeMethodSig("1", "getAiolosHeader", "com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager", "", "", "", "java.util.Map"), 336);
        // The return type is recorded as long; the public method turns the boxed result back with
        // Conversions.longValue.
        getTimeStampPoint = aspectjFactory.makeSJP("method-execution", aspectjFactory.makeMethodSig("1", "getTimeStamp", "com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager", "", "", "", "long"), 345);
        // The recorded parameter names (testKey:testVa) differ from the Java names tag and key,
        // and join-point reflection reports the names given here.
        requestABTestPoint = aspectjFactory.makeSJP("method-execution", aspectjFactory.makeMethodSig("1", "requestABTest", "com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager", "java.lang.String:java.lang.String", "testKey:testVa", "", "void"), 354);
        getABTestResultPoint = aspectjFactory.makeSJP("method-execution", aspectjFactory.makeMethodSig("1", "getABTestResult", "com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager", "java.lang.String:java.lang.String", "testKey:testVar", "", "java.lang.String"), 363);
        requestABTestNewPoint = aspectjFactory.makeSJP("method-execution", aspectjFactory.makeMethodSig("1", "requestABTestNew", "com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager", "java.lang.String:java.lang.String", "testKey:testVa", "", "void"), 372);
        getABTestResultNewPoint = aspectjFactory.makeSJP("method-execution", aspectjFactory.makeMethodSig("1", "getABTestResultNew", "com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager", "java.lang.String:java.lang.String", "testKey:testVar", "", "java.lang.String"), 381);
        // The recorded return type is boolean, which the public method unboxes with
        // Conversions.booleanValue.
        isABTestNeedReportNewPoint = aspectjFactory.makeSJP("method-execution", aspectjFactory.makeMethodSig("1", "isABTestNeedReportNew", "com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager", "java.lang.String:java.lang.String", "testKey:testVar", "", "boolean"), 390);
        onCreatePoint = aspectjFactory.makeSJP("method-execution", aspectjFactory.makeMethodSig("1", "onCreate", "com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager", "java.lang.String", "activityName", "", "void"), 399);
        onResumePoint = aspectjFactory.makeSJP("method-execution", aspectjFactory.makeMethodSig("1", "onResume", "com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager", "java.lang.String", "activityName", "", "void"), 408);
        onStopPoint = aspectjFactory.makeSJP("method-execution", aspectjFactory.makeMethodSig("1", "onStop", "com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager", "java.lang.String", "activityName", "", "void"), 417);
        onPausePoint = aspectjFactory.makeSJP("method-execution", aspectjFactory.makeMethodSig("1", "onPause", "com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager", "java.lang.String", "activityName", "", "void"), 426);
        onStartPoint = aspectjFactory.makeSJP("method-execution", aspectjFactory.makeMethodSig("1", "onStart", "com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager", "java.lang.String", "activityName", "", "void"), 435);
        // Only the one-, two- and three-string calculateEvent overloads have descriptors. The
        // overloads that take an int are called directly and never form a join point.
        calculateEventPoint0 = aspectjFactory.makeSJP("method-execution", aspectjFactory.makeMethodSig("1", "calculateEvent", "com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager", "java.lang.String", "eventId", "", "void"), 456);
        calculateEventPoint1 = aspectjFactory.makeSJP("method-execution", aspectjFactory.makeMethodSig("1", "calculateEvent", "com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager", "java.lang.String:java.lang.String", "eventId:msg", "", "void"), 463);
        calculateEventPoint2 = aspectjFactory.makeSJP("method-execution", aspectjFactory.makeMethodSig("1", "calculateEvent", "com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager", "java.lang.String:java.lang.String:java.lang.String", "eventId:tag:msg", "", "void"), 470);
        // The endEventAction descriptors use the names eventId, msg and tag, which differ from the
        // Java parameter names of the public methods.
        endEventActionPoint0 = aspectjFactory.makeSJP("method-execution", aspectjFactory.makeMethodSig("1", "endEventAction", "com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager", "java.lang.String", "eventId", "", "void"), 501);
        endEventActionPoint1 = aspectjFactory.makeSJP("method-execution", aspectjFactory.makeMethodSig("1", "endEventAction", "com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager", "java.lang.String:java.lang.String", "eventId:msg", "", "void"), 509);
        endEventActionPoint2 = aspectjFactory.makeSJP("method-execution", aspectjFactory.makeMethodSig("1", "endEventAction", "com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager", "java.lang.String:java.lang.String:java.lang.String", "eventId:tag:msg", "", "void"), 517);
        // The last descriptor; getCurrentSessionId is the final intercepted method, and the direct
        // methods after it need none.
        getCurrentSessionIdPoint = aspectjFactory.makeSJP("method-execution", aspectjFactory.makeMethodSig("1", "getCurrentSessionId", "com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager", "", "", "", "java.lang.String"), 550);
    }
}
