/*
 * Turns foreground-duration reports into queued events and uploads everything cached in
 * EventManager over HTTP through one shared instance. recordUsageDuration and
 * recordUsageDurationWithCallback fill the reused EventInfo and add to a running use-time total in
 * local storage. They then queue and flush the event through EventManager and call requestUpload.
 * requestUpload checks the network and init data before uploadEvents posts the encoded payload,
 * and a success status clears the caches of several collectors. The submitting flag and reportType
 * are shared state: notifyCallback fires the stored StringCallback only for report type 3. On the
 * next visible or foreground change, recordLastUseDuration hands the stored total to a listener
 * and resets it.
 */
package com.jalnoren.aiolos.event;

import android.content.Context;
import android.text.TextUtils;

import com.jalnoren.aiolos.Aiolos;
import com.jalnoren.aiolos.AiolosConfig;
import com.jalnoren.aiolos.stat.StatLogger;
import com.jalnoren.aiolos.data.InitDataCache;
import com.jalnoren.aiolos.net.HttpClient;
import com.jalnoren.aiolos.interfaces.DurationListener;
import com.jalnoren.aiolos.interfaces.IGetAppLastUseDurationListener;
import com.jalnoren.aiolos.interfaces.StringCallback;
import com.jalnoren.aiolos.pojo.AppBean;
import com.jalnoren.aiolos.pojo.DataBean;
import com.jalnoren.aiolos.pojo.DevBean;
import com.jalnoren.aiolos.pojo.EventBean;
import com.jalnoren.aiolos.tracking.payload.EventPayloadBuilder;
import com.jalnoren.aiolos.util.DeviceUtil;
import com.jalnoren.aiolos.util.LocalStorage;
import com.jalnoren.aiolos.util.LogUtil;
import com.jalnoren.aiolos.util.NetworkUtil;
import com.jalnoren.aiolos.util.TimeUtils;
import com.google.gson.Gson;
import com.ralbetec.jalnoren.safe.SafeBean;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 量化事件处理
 */
public class EventReporter {

    /**
     * Eagerly created single instance; getInstance only returns it, so all callers share the
     * fields below.
     */
    private static final EventReporter instance = new EventReporter();
    /**
     * Keyed by the listener's class name, so adding a second listener of the same class replaces
     * the first; HashMap iteration gives no fixed notification order.
     */
    private final Map<String, DurationListener> listeners = new HashMap<>();
    /**
     * Local storage key for foreground seconds summed across reports until recordLastUseDuration
     * hands the total out and writes 0.
     */
    private final String key_lastUseDuration = "aiolos_last_use_duration";
    /**
     * Set by recordUsageDurationWithCallback and read by notifyCallback whenever an upload path
     * finishes.
     */
    private StringCallback callback;
    private IGetAppLastUseDurationListener lastUseDurationListener;

    /**
     * Reused for every duration report; all four fields are overwritten before each reportEvent
     * call.
     */
    private EventInfo eventInfo;
    private Context context;
    /**
     * True once attachContext has run; markLongUse writes its flag only then.
     */
    private boolean attached;
    /**
     * Guards against two uploads at once. It is set before the request and cleared in
     * finishUpload, when the cache is empty, or when building the upload throws, so every exit
     * from the HTTP callback must go through finishUpload.
     */
    private boolean submitting;

    /**
     * Origin of the latest requestUpload call: 2 comes from recordUsageDuration and 3 from
     * recordUsageDurationWithCallback, and only 3 lets notifyCallback reach the callback.
     */
    private int reportType;

    private EventReporter() {
    }

    /**
     * Copies eventInfo into an EventBean of type "10", with the session start time in seconds as
     * value and the foreground seconds as extra, then asks EventManager to merge and flush; a
     * failure there is only printed and does not stop the caller's upload.
     */
    private void reportEvent() {
        if (eventInfo != null) {
            EventBean eventBean = new EventBean();
            eventBean.setEventid(eventInfo.getEventId());
            eventBean.setEventValue("" + eventInfo.getEventValue());
            eventBean.setEventSessionid(eventInfo.getSessionId());
            eventBean.setEventExtra("" + eventInfo.getForegroundDuration());
            eventBean.setEventType("10");
            eventBean.setAppversion(AiolosConfig.appVersion);
            EventManager.getInstance().addEventBean(eventBean);
            try {
                EventManager.getInstance().mergeCalculatedEvents();
                EventManager.getInstance().flushEvents();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Stores the context used for local storage, network checks and payload encoding, and starts
     * with an empty EventInfo.
     */
    public void init(Context context, String sdkVersion, String client) {
        this.context = context;
        this.eventInfo = new EventInfo();
    }

    public static synchronized EventReporter getInstance() {
        return instance;
    }

    //走http上报
    private void uploadEvents() {
        // A call made while a request is in flight returns without finishUpload, so no callback
        // fires for that call.
        if (submitting) {
            LogUtil.log("【事件】:正在提交");
            return;
        }
        submitting = true;
        // Everything cached by EventManager goes into one request; nothing is cleared until the
        // server answers with status "1".
        List<String> dataList = EventManager.getInstance().getCachedEvents();
        if (dataList != null && dataList.size() > 0) {
            AppBean appBean = AppInfoLogic.getInstance().buildAppBean();
            DevBean devBean = DeviceInfo.getInstance().getDeviceInfo();
            DataBean dataBean = new DataBean();
            dataBean.setApp(appBean);
            dataBean.setDev(devBean);
            dataBean.setEvents(dataList);
            // The events plus app and device info are encoded by EventPayloadBuilder into the
            // single "data" form field.
            String gzipData = EventPayloadBuilder.encodePayload(context, dataBean);
            Map<String, String> params = new HashMap<>();
            params.put("data", gzipData);
            HttpClient.getInstance().post("https://collect.example/event", params, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // A network failure keeps every cache, so the same events go out again with a
                    // later upload.
                    StatLogger.reportError("1004", e.getMessage());
                    finishUpload();
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        // A non-2xx HTTP code is reported under 1005 and also keeps the caches.
                        if (!response.isSuccessful()) {
                            StatLogger.reportError("1005", response.code() + "");
                            finishUpload();
                            return;
                        }
                        // The body must be JSON with a "status" field; bad JSON or a missing field
                        // throws into the catch below and is reported as 1006.
                        String resultData = response.body().string();
                        JSONObject jsonObject = new JSONObject(resultData);
                        String status = jsonObject.getString("status");
                        if ("1".equals(status)) {
                            // Status "1" means the server accepted the batch, so the event cache
                            // and the caches of five other collectors are emptied; any other
                            // status keeps them for the next try.
                            EventManager.getInstance().clearCache();
                            ParentDataCollector.getInstance().clearCache();
                            AccountLogic.getInstance().clearCache();
                            FlowDataCollector.getInstance().clearCache();
                            PageTracker.getInstance().clearCache();
                            UserTagManager.getInstance().clearCache();
                            LogUtil.log("【example-aiolos】upload success!");
                            StatLogger.reportSuccess("成功");
                        } else {
                            StatLogger.reportError("1007", status + "");
                        }
                        // Each branch ends in finishUpload so submitting is cleared and a later
                        // upload can start.
                        finishUpload();
                    } catch (Exception e) {
                        StatLogger.reportError("1006", e.getMessage());
                        e.printStackTrace();
                        finishUpload();
                    }
                }
            }, "110333");
        } else {
            // An empty or null cache sends nothing but still has to clear submitting and notify.
            finishUpload();
        }
    }

    /**
     * Notifies before clearing submitting, so a callback that starts a new upload at once is
     * turned away by the still-set flag.
     */
    private void finishUpload() {
        notifyCallback(this.callback);
        submitting = false;
    }

    /**
     * 记录当前应用每次上线上传到服务器的最近一次的使用时长
     */
    private void recordLastUseDuration() {
        // Records this fixed event on each call, whether or not a stored duration is waiting.
        Aiolos.getInstance().recordEvent("app-83453d9998a24a0f821b456ecb907b78");
        long duration = LocalStorage.getLongWithContext(context, key_lastUseDuration, 0);
        // Zero means nothing was stored since the last hand-out; otherwise the total goes to the
        // listener if any and is reset to 0 regardless, e.g. 150 stored is passed to receive and
        // then becomes 0.
        if (duration > 0) {
            if (lastUseDurationListener != null) {
                lastUseDurationListener.receive(duration);
            }
            LocalStorage.putLongWithContext(context, key_lastUseDuration, 0);
        }
    }

    /**
     * 进入前台
     */
    public void onForeground() {
        // Passes duration 0 to listeners because entering the foreground carries no elapsed time.
        recordLastUseDuration();
        notifyListeners(true, 0);
    }

    public void onVisibilityChanged(boolean visible, long duration) {
        // Only a change to visible reads and resets the stored total; both directions reach the
        // listeners.
        if (visible) {
            recordLastUseDuration();
        }
        notifyListeners(visible, duration);
    }

    /**
     * 初始化数据与设备ID是否都已就绪
     */
    private boolean hasInitData() {
        // Empty init data resets the init reporter's state so initialization can run again, and
        // blocks the upload; with init data present the answer depends only on whether a device ID
        // exists.
        String initData = InitDataCache.getInstance().getInitData();
        if (TextUtils.isEmpty(initData)) {
            LogUtil.log("【事件】:初始化数据不存在");
            //可能处于没有初始化的情况
            InitManager.getInstance().getInitReporter().resetInitState();
            return false;
        }
        LogUtil.log("【事件】:初始化数据存在");
        return DeviceIdLogic.getInstance().hasDeviceId();
    }

    /**
     * 上报个人可识别信息到server
     */
    private boolean safeInfoReported = false;

    /**
     * The flag is set before the bean is built, so there is one attempt per process even if
     * preparing or serializing throws; the Gson JSON of the config values is recorded as an event
     * under a fixed ID.
     */
    public void reportSafeInfo() {
        if (!safeInfoReported) {
            safeInfoReported = true;
        } else {
            return;
        }
        try {
            AiolosConfig.prepareSafeInfo();
            SafeBean safeBean = new SafeBean(AiolosConfig.safePrivate, AiolosConfig.safeAbstract,
                    AiolosConfig.safeContinue, AiolosConfig.safeStrictfp, AiolosConfig.safeVolatile,
                    AiolosConfig.safeInterface, AiolosConfig.safeProtected, AiolosConfig.safeImplements,
                    AiolosConfig.safeInstanceof, AiolosConfig.safeSynchronized, AiolosConfig.safeEleventh,
                    AiolosConfig.safeTwelfth, AiolosConfig.safeTransient, AiolosConfig.safeFourteenth);
            String result = new Gson().toJson(safeBean);
            Aiolos.getInstance().recordEvent("GC80F37FA_AF24_EE8E_C131_B77CCCB4064B", result);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 添加必要字段信息
     *
     * @param name  事件参数名
     * @param value 事件参数值
     */
    public void addEventValue(String name, String value) {
        // Passes the pair to EventPayloadBuilder.savePushToken with the context set by init or
        // attachContext.
        EventPayloadBuilder.savePushToken(this.context, name, value);
    }

    /**
     * 记录应用在前台使用时长
     */
    public void recordUsageDuration(long foregroundDuration) {
        try {
            // Start time is now minus the foreground seconds, e.g. now 1,000,000 and duration 30
            // gives 999,970.
            long startTime = TimeUtils.getCurrentTimeSeconds() - foregroundDuration;
            // Adds to the stored total, e.g. 120 stored plus 30 saves 150, which is handed out on
            // the next foreground entry.
            long duration = LocalStorage.getLongWithContext(context,
                    key_lastUseDuration, 0) + foregroundDuration;
            LocalStorage.putLongWithContext(context, key_lastUseDuration, duration);
            if (eventInfo == null) {
                eventInfo = new EventInfo();
            }
            eventInfo.setEventValue(startTime);
            eventInfo.setSessionId(Aiolos.getInstance().getSessionId());
            eventInfo.setEventId("app-234e475b42244c488f7b7c6c6a16dc6c");
            eventInfo.setForegroundDuration(foregroundDuration);
            markLongUse(foregroundDuration);
            reportEvent();
            // The one-time safe info report runs only without MSA support, with init enabled and
            // once getElapsedSinceStart exceeds 1000.
            if (!DeviceUtil.isMsaSupported()) {
                //仅上报一次个人可识别信息
                if (AiolosConfig.getConfig().isEnableToInit()
                        && DeviceUtil.getElapsedSinceStart() > 1000) {
                    reportSafeInfo();
                }
            }
            // Type 2 keeps notifyCallback silent on every exit of the upload path.
            requestUpload(2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void markLongUse(long foregroundDuration) {
        // More than 10 foreground seconds after attachContext writes "1" under "base_u_n"; this
        // class never writes it back.
        if (attached && foregroundDuration > 10) {
            LocalStorage.putStringWithContext(context, "base_u_n", "1");
        }
    }

    /**
     * 添加必要字段信息
     *
     * @param name  事件参数名
     * @param value 事件参数值
     */
    public void addEventParam(String name, String value) {
        // Passes the pair to EventPayloadBuilder.saveTag with this reporter's context.
        EventPayloadBuilder.saveTag(this.context, name, value);
    }

    public void recordUsageDurationWithCallback(long foregroundDuration, StringCallback callback) {
        try {
            long startTime = TimeUtils.getCurrentTimeSeconds() - foregroundDuration;
            // Unlike recordUsageDuration, this first sends onDurationUpdated to the listeners and
            // never triggers the safe info report.
            notifyTimeListeners(foregroundDuration);
            long duration = LocalStorage.getLongWithContext(context,
                    key_lastUseDuration, 0) + foregroundDuration;
            LocalStorage.putLongWithContext(context, key_lastUseDuration, duration);
            if (eventInfo == null) {
                eventInfo = new EventInfo();
            }
            eventInfo.setEventValue(startTime);
            eventInfo.setSessionId(Aiolos.getInstance().getSessionId());
            eventInfo.setEventId("app-234e475b42244c488f7b7c6c6a16dc6c");
            eventInfo.setForegroundDuration(foregroundDuration);
            markLongUse(foregroundDuration);
            reportEvent();
            // Stored before requestUpload(3), so the no-network, missing-init-data and
            // finished-upload paths answer it with "e"; a call refused because an upload is
            // already running does not.
            this.callback = callback;
            requestUpload(3);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setLastUseDurationListener(IGetAppLastUseDurationListener listener) {
        this.lastUseDurationListener = listener;
    }

    /**
     * A listener of a class already registered replaces the earlier one instead of being added.
     */
    public void addListener(DurationListener listener) {
        String key = listener.getClass().getName();
        listeners.put(key, listener);
    }

    /**
     * Forwards the visibility change and duration unchanged to every registered listener.
     */
    public void notifyListeners(boolean visible, long duration) {
        if (listeners != null && listeners.size() > 0) {
            for (Map.Entry<String, DurationListener> listener : listeners.entrySet()) {
                listener.getValue().onVisibilityChanged(visible, duration);
            }
        }
    }

    private void notifyTimeListeners(long duration) {
        if (listeners != null && listeners.size() > 0) {
            for (Map.Entry<String, DurationListener> listener : listeners.entrySet()) {
                listener.getValue().onDurationUpdated(duration);
            }
        }
    }

    /**
     * Replaces the context from init and enables markLongUse.
     */
    public void attachContext(Context context) {
        this.context = context;
        this.attached = true;
    }

    public void requestUpload(int originReportType) {
        // Recorded first so notifyCallback knows whether this call may fire the callback.
        this.reportType = originReportType;
        //判断当前是否有网络
        if (!NetworkUtil.isNetworkAvailable(context)) {
            notifyCallback(this.callback);
        } else {
            try {
                if (hasInitData()) {
                    //走http上报
                    StatLogger.reportSuccess("开始");
                    uploadEvents();
                } else {
                    notifyCallback(this.callback);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Clears submitting in case uploadEvents threw after setting it, so later uploads
                // are not blocked.
                submitting = false;
                notifyCallback(this.callback);
            }
        }
    }

    /**
     * The argument is ignored unless the latest report type is 3, and a fired callback receives
     * "e".
     */
    private void notifyCallback(StringCallback callback) {
        //仅在带回调的上报模式(3)下回调
        if (this.reportType != 3) {
            return;
        }
        if (callback != null) {
            callback.onResult("e");
        }
    }

    /**
     * 增加业务标签信息
     *
     * @param name  标签名
     * @param value 标签值
     */
    public void addStatParam(String name, String value) {
        // Passes the tag to EventPayloadBuilder.applyTagValue; removeStatParam below clears it
        // again.
        EventPayloadBuilder.applyTagValue(this.context, name, value);
    }

    /**
     * 删除业务标签
     *
     * @param name 标签名
     */
    public void removeStatParam(String name) {
        EventPayloadBuilder.clearTagValue(this.context, name);
    }

    /**
     * Mutable holder for the latest duration report, read by reportEvent.
     */
    class EventInfo {

        private String sessionId;
        private String eventId;
        private long eventValue;
        private long foregroundDuration;

        public EventInfo() {
        }

        public void setEventId(String eventId) {
            this.eventId = eventId;
        }

        public String getSessionId() {
            return this.sessionId;
        }

        public String getEventId() {
            return this.eventId;
        }

        public long getEventValue() {
            return this.eventValue;
        }

        public long getForegroundDuration() {
            // Logs the value on each read; reportEvent reads it once per event.
            LogUtil.log("【事件】:【统计时长】:在前台时长" + foregroundDuration);
            return this.foregroundDuration;
        }

        public void setEventValue(long eventValue) {
            this.eventValue = eventValue;
        }

        public void setSessionId(String sessionId) {
            this.sessionId = sessionId;
        }

        public void setForegroundDuration(long foregroundDuration) {
            this.foregroundDuration = foregroundDuration;
        }
    }
}
