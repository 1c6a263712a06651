/*
 * Acts as the single entry point of the Aiolos stats SDK and forwards each IAiolosAnalysis call to
 * one of the event, page, account, tag, life-cycle or init singletons. init must run once before
 * the rest. It stores the application context, reads the app key and versions from the manifest
 * into AiolosConfig, opens a session and initializes the other singletons in order, ending with
 * the crash handler. The session id lives in the shared static SessionManager. onExit arms a
 * listener that runs once, after both "e" and "f" have come in through handleResult.
 */
package com.jalnoren.aiolos;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.jalnoren.aiolos.data.InitDataCache;
import com.jalnoren.aiolos.data.identity.HeaderIdentity;
import com.jalnoren.aiolos.data.identity.OpenIdIdentity;
import com.jalnoren.aiolos.data.identity.PushTokenIdentity;
import com.jalnoren.aiolos.event.AccountLogic;
import com.jalnoren.aiolos.event.AppInfoLogic;
import com.jalnoren.aiolos.event.CrashReporter;
import com.jalnoren.aiolos.event.DeviceIdLogic;
import com.jalnoren.aiolos.event.DeviceInfo;
import com.jalnoren.aiolos.event.EventManager;
import com.jalnoren.aiolos.event.EventReporter;
import com.jalnoren.aiolos.event.FlowDataCollector;
import com.jalnoren.aiolos.event.InitManager;
import com.jalnoren.aiolos.event.InstallLogic;
import com.jalnoren.aiolos.event.LifeCycleLogic;
import com.jalnoren.aiolos.event.PageTracker;
import com.jalnoren.aiolos.event.SwitchManager;
import com.jalnoren.aiolos.event.UserTagManager;
import com.jalnoren.aiolos.util.DeviceIdUtil;
import com.jalnoren.aiolos.util.TimeUtils;
import com.jalnoren.channel.ChannelUtil;
import com.jalnoren.interfaces.ExtraAnalysisListener;
import com.ralbetec.jalnoren.analysis.interfaces.IAiolosAnalysis;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

/**
 * The Aiolos stats SDK: init at the app's start wires the device id, the event, account and tag
 * stores, the switch fetch and the init report; the calls of IAiolosAnalysis record events,
 * tracks, ids and the app's foreground life (onStart/onStop) into it.
 * <p>
 * It also holds the Aiolos context and session. A session lasts while the app is in the
 * foreground or away for less than the session timeout. On exit it gathers the two results ("e"
 * events uploaded, "f" foreground time reported) and then calls the exit listener once.
 */
public class Aiolos implements IAiolosAnalysis, ExtraAnalysisListener {
    /**
     * Created eagerly, so getInstance never returns null, and all the state below is shared by
     * every caller in the process.
     */
    private static final Aiolos instance = new Aiolos();
    /**
     * Set on the first init and never cleared, so later init calls return at once, even with
     * another context.
     */
    private boolean initialized;
    /** The app's latest state for crash reports (network, battery, activity, app state). */
    private volatile Map<String, String> crashExtraInfo = new HashMap<>();
    /**
     * Static, so one session id serves the whole process; an empty id means no session is open.
     */
    private static final SessionManager sessionManager = new SessionManager();
    /**
     * Holds the application context rather than the one passed in; it stays null until init, and
     * the stores treat null as not ready.
     */
    private Context context;
    private Runnable exitListener;
    /**
     * Both flags must be true before exitListener runs; setExitListener clears them for each new
     * exit.
     */
    private boolean eventsDone;
    private boolean durationDone;

    public static Aiolos getInstance() {
        return instance;
    }

    public static SessionManager getSessionManager() {
        return sessionManager;
    }

    public Context getContext() {
        return context;
    }

    void setContext(Context context) {
        // A null argument leaves the field null, which ActiveDataStore.isNotReady and the
        // persistent stores read as "no context yet".
        this.context = context == null ? null : context.getApplicationContext();
    }

    public String getSessionId() {
        return sessionManager.getSessionId();
    }

    public void startSession() {
        // A new id is made only when the current one is empty, so repeated calls within an open
        // session keep the same id.
        if (TextUtils.isEmpty(sessionManager.getSessionId())) {
            sessionManager.renewSession();
        }
    }

    public void endSession() {
        // Writes the nested class's private field directly; the next startSession then makes a
        // fresh id.
        sessionManager.sessionId = "";
    }

    /** Waits for both exit results before telling the listener. */
    synchronized void setExitListener(Runnable exitListener) {
        // Clearing both flags means results from an earlier exit do not count toward this one.
        this.exitListener = exitListener;
        eventsDone = false;
        durationDone = false;
    }

    public synchronized void handleResult(String result) {
        // Any other result string sets no flag but still reaches the check below.
        if ("e".equals(result)) {
            eventsDone = true;
        } else if ("f".equals(result)) {
            durationDone = true;
        }
        // Example: "f" then "e" runs the listener on the second call; a further "e" finds
        // exitListener null and does nothing.
        if (eventsDone && durationDone && exitListener != null) {
            Runnable listener = exitListener;
            // Cleared before running, under the lock, so the listener is called once even when
            // results repeat.
            exitListener = null;
            listener.run();
        }
    }

    /** The id of the current session. */
    public static class SessionManager {
        private volatile String sessionId = "";

        public String getSessionId() {
            return sessionId;
        }

        public void renewSession() {
            // A random UUID with the dashes removed, giving 32 hex characters.
            sessionId = UUID.randomUUID().toString().replace("-", "");
        }
    }

    public boolean isInitialized() {
        return initialized;
    }

    public synchronized void init(Context context) {
        // synchronized together with this flag makes concurrent or repeated calls initialize only
        // once.
        if (initialized) {
            return;
        }
        // The flag is set before the steps below, so a later call returns even if one of those
        // steps threw.
        initialized = true;
        setContext(context);
        // From here on, every store and logic object is handed this application context.
        Context app = getContext();
        // Must come before the inits below, which are all handed AiolosConfig.appKey as it stands
        // after this read.
        readAppInfo(app);
        String channel = ChannelUtil.getModificationChannel();
        startSession();
        DeviceIdLogic.getInstance().setContext(app);
        // The device id logic is given its context before onCreate runs.
        DeviceIdLogic.getInstance().onCreate();
        DeviceIdUtil.initScreenSize(app);
        DeviceInfo.getInstance().init(app, AiolosConfig.appKey, channel);
        AppInfoLogic.getInstance().init(app, AiolosConfig.appKey, channel);
        EventManager.getInstance().init(app, AiolosConfig.appKey, channel);
        AccountLogic.getInstance().init(app, AiolosConfig.appKey, channel);
        UserTagManager.getInstance().init();
        EventReporter.getInstance().init(app, "110333", channel);
        EventReporter.getInstance().attachContext(app);
        CrashReporter.getInstance().setContext(app);
        SwitchManager.getInstance().init(app, AiolosConfig.appKey, channel);
        // Until the switch config arrives, the crash handler reads a null config as "crash reports
        // off".
        SwitchManager.getInstance().refreshSwitches();
        InitManager.getInstance().attachContext(app);
        InitManager.getInstance().scheduleInit();
        // This app makes no install report: the install logic is told so at start.
        InstallLogic.getInstance().notifyDisabled(app);
        // Installed last, so it wraps whatever default handler is in place at this point.
        installCrashHandler();
    }

    private static void readAppInfo(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            // GET_META_DATA is needed for metaData to be filled in.
            ApplicationInfo info = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            if (meta != null) {
                // String.valueOf turns a missing key into the text "null" rather than a null
                // reference.
                AiolosConfig.appKey = String.valueOf(meta.get("and_aiolos_google_appkey"));
                // getInt gives 0 when the key is absent or not an int.
                AiolosConfig.productId = meta.getInt("and_aiolos_google_productid");
            }
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            AiolosConfig.packageName = context.getPackageName();
            AiolosConfig.versionName = packageInfo.versionName;
            // appVersion and versionName both take versionName; version holds the integer
            // versionCode as decimal text.
            AiolosConfig.appVersion = packageInfo.versionName;
            AiolosConfig.version = String.valueOf(packageInfo.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package is only logged, and AiolosConfig keeps whatever values it held
            // before.
            e.printStackTrace();
        }
    }

    @Override
    public void onRefresh(Map<String, String> map) {
        // Copies the map and swaps the volatile reference, so the crash handler reads one whole
        // snapshot, and later edits to the caller's map do not reach it.
        crashExtraInfo = new HashMap<>(map);
    }

    /** With the crash switch on, a crash is reported, with the app's state, before the app goes down. */
    private void installCrashHandler() {
        // Captured before it is replaced, so the earlier handler still runs after the report.
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
            SwitchManager.SwitchConfig config = SwitchManager.getInstance().getConfig();
            // Reports only when a switch config has arrived and has crashEnabled set.
            if (config != null && config.crashEnabled) {
                CrashReporter.getInstance().reportCrash("crash", throwable.getClass().getName(),
                        Log.getStackTraceString(throwable) + crashExtraInfo, null);
            }
            // When there was no earlier handler, the crash goes no further than the report.
            if (previous != null) {
                previous.uncaughtException(thread, throwable);
            }
        });
    }

    private Context context() {
        return getContext();
    }

    @Override
    public void startEvent(String eventId) {
        EventManager.getInstance().beginEvent(eventId, false);
    }

    /** An empty second argument lets endEventAction(eventId, label) find the pair. */
    @Override
    public void startEvent(String eventId, String eventLable) {
        EventManager.getInstance().beginEventWithArgs(eventId, eventLable, "", false);
    }

    @Override
    public void startEvent(String eventId, String eventLable, String metaInfo) {
        EventManager.getInstance().beginEventWithArgs(eventId, eventLable, metaInfo, false);
    }

    @Override
    public void endEvent(String eventId) {
        EventManager.getInstance().endEvent(eventId);
    }

    @Override
    public void endEventAction(String eventId) {
        EventManager.getInstance().endEventAction(eventId);
    }

    @Override
    public void endEventAction(String eventId, String label) {
        EventManager.getInstance().endEventActionWithArg1(eventId, label);
    }

    @Override
    public void endEventAction(String eventId, String label, String value) {
        EventManager.getInstance().endEventActionWithArgs(eventId, label, value);
    }

    @Override
    public void startTrack(String pageName, String lable) {
        PageTracker.getInstance().track(pageName, lable, null);
    }

    @Override
    public void startTrack(String pageName, String lable, String positionName) {
        Map<String, String> extra = new HashMap<>();
        extra.put("position", positionName);
        PageTracker.getInstance().track(pageName, lable, extra);
    }

    @Override
    public void startTrack(String key, Map<String, String> extraInfo) {
        PageTracker.getInstance().track(key, null, extraInfo);
    }

    @Override
    public void startTrack(String pageName, String lable, Map<String, String> extraInfo) {
        PageTracker.getInstance().track(pageName, lable, extraInfo);
    }

    @Override
    public void viewActivating(String viewName) {
        PageTracker.getInstance().track(viewName, null, null);
    }

    @Override
    public void viewActivating(String windowName, String describe) {
        PageTracker.getInstance().track(windowName, describe, null);
    }

    @Override
    public void setCS(String cs, String name) {
        AccountLogic.getInstance().putAccountField(cs, name);
    }

    @Override
    public void enterModule(String moduleName) {
        FlowDataCollector.getInstance().enterModule(moduleName);
    }

    @Override
    public void exitModule(String moduleName) {
        FlowDataCollector.getInstance().exitModule(moduleName);
    }

    @Override
    public void recordEvent(String eventId) {
        // recordEvent goes to EventManager.startEvent, a different method from the beginEvent
        // behind startEvent above.
        EventManager.getInstance().startEvent(eventId);
    }

    @Override
    public void recordEvent(String eventId, String tag) {
        EventManager.getInstance().startEventWithArgs(eventId, tag, null);
    }

    @Override
    public void recordEvent(String eventId, String tag, String msg) {
        EventManager.getInstance().startEventWithArgs(eventId, tag, msg);
    }

    @Override
    public void calculateEvent(String eventId) {
        // Forms without a count pass 1, and forms without a value pass null, so calculateEvent(id,
        // label) is calculateEventWithArgs(id, label, null, 1).
        EventManager.getInstance().calculateEvent(eventId, 1);
    }

    @Override
    public void calculateEvent(String eventId, int count) {
        EventManager.getInstance().calculateEvent(eventId, count);
    }

    @Override
    public void calculateEvent(String eventId, String label) {
        EventManager.getInstance().calculateEventWithArgs(eventId, label, null, 1);
    }

    @Override
    public void calculateEvent(String eventId, String label, int count) {
        EventManager.getInstance().calculateEventWithArgs(eventId, label, null, count);
    }

    @Override
    public void calculateEvent(String eventId, String label, String value) {
        EventManager.getInstance().calculateEventWithArgs(eventId, label, value, 1);
    }

    @Override
    public void calculateEvent(String eventId, String label, String value, int count) {
        EventManager.getInstance().calculateEventWithArgs(eventId, label, value, count);
    }

    /** Uploads what is left and reports the foreground time, then calls the listener. */
    @Override
    public void onExit(OnExitListener listener) {
        // A null listener becomes a no-op, so the pending exit still completes and clears itself
        // in handleResult.
        setExitListener(listener == null ? () -> { } : listener::onExit);
        LifeCycleLogic.getInstance().onExit();
    }

    @Override
    public void setTofKey(String key, String value) {
        // The value is added to the reporter's event values and also saved as the push token
        // identity.
        EventReporter.getInstance().addEventValue(key, value);
        new PushTokenIdentity().set(value);
    }

    @Override
    public void setUserTagParams(String key, String value) {
        UserTagManager.getInstance().putTag(key, value);
    }

    @Override
    public void setUserTagParams(Map<String, String> params) {
        UserTagManager.getInstance().putTags(params);
    }

    @Override
    public void setTag(String key, String value) {
        EventReporter.getInstance().addEventParam(key, value);
    }

    @Override
    public void loginAction(String accountID, String accountName, int type, long userCreateTime, long serverID) {
        AccountLogic account = AccountLogic.getInstance();
        // Each field is stored under its short key as it stands; type, creation time and server id
        // go in as decimal text, e.g. type 2 becomes "2".
        account.putAccountField("uid", accountID);
        account.putAccountField("una", accountName);
        account.putAccountField("uty", String.valueOf(type));
        account.putAccountField("uct", String.valueOf(userCreateTime));
        account.putAccountField("sid", String.valueOf(serverID));
    }

    @Override
    public Map<String, String> getAiolosHeader() {
        Map<String, String> header = new HashMap<>();
        // deviceId, openId and sessionId are always put, even when empty; deviceData is added only
        // when it is non-empty.
        header.put("deviceId", AiolosConfig.deviceId);
        header.put("openId", getOpenID());
        header.put("sessionId", getCurrentSessionId());
        String deviceData = new HeaderIdentity().get();
        if (!TextUtils.isEmpty(deviceData)) {
            header.put("deviceData", deviceData);
        }
        return header;
    }

    /** No A/B test server is set up for this app: each test keeps its default. */
    @Override
    public void requestABTest(String name, String defaultUrl) {
    }

    @Override
    public String getABTestResult(String name, String defaultUrl) {
        return defaultUrl;
    }

    @Override
    public void requestABTestNew(String name, String defaultUrl) {
    }

    @Override
    public String getABTestResultNew(String name, String defaultUrl) {
        return defaultUrl;
    }

    @Override
    public boolean isABTestNeedReportNew(String name, String defaultUrl) {
        // No A/B test ever asks for a report.
        return false;
    }

    @Override
    public void onCreate(String activityTag) {
        LifeCycleLogic.getInstance().onCreateHook(activityTag);
    }

    @Override
    public void onStart(String activityTag) {
        // The same tag is passed as both arguments of LifeCycleLogic.onStart, and likewise for
        // onStop below.
        LifeCycleLogic.getInstance().onStart(activityTag, activityTag);
    }

    @Override
    public void onResume(String activityTag) {
        LifeCycleLogic.getInstance().onResumeHook(activityTag);
    }

    @Override
    public void onStop(String activityTag) {
        LifeCycleLogic.getInstance().onStop(activityTag, activityTag);
    }

    @Override
    public void onPause(String activityTag) {
    }

    @Override
    public String getCurrentSessionId() {
        return getSessionId();
    }

    @Override
    public String getImei() {
        // These id getters go through the stored application context, so before init they pass
        // DeviceIdUtil a null context.
        return DeviceIdUtil.getImei(context());
    }

    @Override
    public String getSerial() {
        return DeviceIdUtil.getSerialId(context());
    }

    @Override
    public String getMac() {
        return DeviceIdUtil.getMacAddress(context());
    }

    @Override
    public String getOaid() {
        return DeviceIdUtil.getOaid2(context());
    }

    @Override
    public String getAaid() {
        return DeviceIdUtil.getAaid2(context());
    }

    @Override
    public String getVaid() {
        return DeviceIdUtil.getVaid2(context());
    }

    @Override
    public String getAndroidid() {
        return DeviceIdUtil.getAndroidId(context());
    }

    @Override
    public String getDeviceid() {
        // deviceId and gid are read from AiolosConfig as they stand, which is empty until
        // something sets them.
        return AiolosConfig.deviceId;
    }

    @Override
    public String getZmt() {
        return AiolosConfig.gid;
    }

    @Override
    public String getOpenID() {
        return new OpenIdIdentity().get();
    }

    /** The proxy hands them in as (oaid, vaid, aaid); the init logic takes (oaid, aaid, vaid). */
    @Override
    public void setMsaData(String oaid, String vaid, String aaid) {
        InitManager.getInstance().setExternalMsaData(context(), oaid, aaid, vaid);
    }

    @Override
    public void setOaid(String oaid) {
        // Keeps the aaid and vaid already in AiolosConfig and replaces only the oaid.
        InitManager.getInstance().setExternalMsaData(context(), oaid, AiolosConfig.aaid, AiolosConfig.vaid);
    }

    @Override
    public void setAppSetId(String appSetId) {
        InitManager.getInstance().setAppSetId(appSetId);
    }

    @Override
    public void setGoogleAppInstanceId(String googleAppInstanceId) {
        // Stored only in AiolosConfig.gid, which getZmt returns and prepareSafeInfo copies.
        AiolosConfig.gid = googleAppInstanceId;
    }

    @Override
    public void setHuaweiPromoteInfo(String keyword, String keywordId, String bannerNum) {
        // Without a site id, an empty string is saved in its place.
        InitManager.getInstance().savePromoteInfo(keyword, keywordId, bannerNum, "");
    }

    @Override
    public void setHuaweiPromoteInfo(String keyword, String keywordId, String bannerNum, String siteId) {
        InitManager.getInstance().savePromoteInfo(keyword, keywordId, bannerNum, siteId);
    }

    @Override
    public void initDevice() {
        // Runs the device id logic's onCreate again, outside init.
        DeviceIdLogic.getInstance().onCreate();
    }

    @Override
    public long getTimeStamp() {
        return TimeUtils.getCurrentTimeSeconds();
    }

    @Override
    public String getDeviceUserType() {
        return initDataField("deviceUserType");
    }

    @Override
    public String getAppUserType() {
        return initDataField("appUserType");
    }

    @Override
    public String getDeviceInitInfo() {
        // The raw cached JSON, or an empty string when nothing is cached.
        return InitDataCache.getInstance().getInitData();
    }

    private static String initDataField(String name) {
        try {
            String data = InitDataCache.getInstance().getInitData();
            // Empty when nothing is cached; optString gives an empty string for a missing field,
            // and a parse failure also yields empty. Example: {"appUserType":"new"} gives "new"
            // for appUserType and "" for deviceUserType.
            return TextUtils.isEmpty(data) ? "" : new JSONObject(data).optString(name);
        } catch (Exception e) {
            return "";
        }
    }
}
