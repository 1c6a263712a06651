/*
 * Holds the page tracking, crash and ANR feature flags. On init they are loaded from LocalStorage,
 * and the first fetchSwitches call refreshes them from a remote endpoint. init builds a
 * SwitchConfig from the stored flags and keeps the context and app key, which refreshSwitches
 * later passes to fetchSwitches. The response callback overwrites both the in-memory SwitchConfig
 * fields and their LocalStorage entries, so fetched values apply at once through getConfig and
 * isPageTrackingEnabled and survive restarts through storage.
 */
package com.jalnoren.aiolos.event;

import android.content.Context;

import com.jalnoren.aiolos.AiolosConfig;
import com.jalnoren.aiolos.net.HttpClient;
import com.jalnoren.aiolos.util.GzipUtil;
import com.jalnoren.aiolos.util.LocalStorage;
import com.jalnoren.aiolos.util.LogUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import lombok.SneakyThrows;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 功能：开关
 */
public class SwitchManager {

    /**
     * Null until init runs; the response callback writes into it, so init must run before
     * refreshSwitches for fetched values to reach memory.
     */
    private SwitchConfig config;
    private String appKey;
    /**
     * Set on the first fetchSwitches call and never cleared in this class, so only one request is
     * sent, even if that request fails.
     */
    private boolean started;
    private Context context;

    /**
     * Eagerly created singleton; the private constructor keeps it the only instance.
     */
    private static final SwitchManager instance = new SwitchManager();

    private SwitchManager() {

    }

    public static synchronized SwitchManager getInstance() {
        return instance;
    }

    /**
     * 对外接口：刷新开关
     */
    public void refreshSwitches() {
        // Any exception from fetchSwitches, including a JSONException rethrown through
        // SneakyThrows, is caught and printed here.
        try {
            fetchSwitches(context, appKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isPageTrackingEnabled() {
        // Debug mode forces page tracking on, whatever value was fetched or stored.
        if (AiolosConfig.getInstance().isDebug()) {
            return true;
        }

        // Before init there is no config, so page tracking reports as disabled.
        if (getConfig() == null) {
            return false;
        }

        return getConfig().pageTrackingEnabled;
    }

    public void init(Context context, String appKey, String extra) {
        try {
            // Reading the stored flags here means the last fetched values apply before any new
            // request returns; flags never stored default to false.
            config = new SwitchConfig(context);
            this.appKey = appKey;
            this.context = context;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public SwitchConfig getConfig() {
        return config;
    }

    /**
     * SneakyThrows lets the checked JSONException from JSONObject.put escape without a throws
     * clause.
     */
    @SneakyThrows
    public void fetchSwitches(final Context context, String appKey) {
        // The guard is set before the request goes out, so a failed or still pending request also
        // blocks later calls.
        if (started) {
            return;
        }
        started = true;

        JSONObject data = new JSONObject();
        data.put("app_key", appKey);
        data.put("version", AiolosConfig.version);
        data.put("dvt", AiolosConfig.dvt);

        Map<String, String> params = new HashMap<>();
        // The request body is a single form field whose value is the request JSON, gzipped and
        // base64-encoded.
        params.put("data", GzipUtil.compressToBase64(data.toString()));
        HttpClient.getInstance().post("https://switch.example", params, new Callback() {
            // Network failures are ignored, so the config keeps its stored values.
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) {
                // An unsuccessful response leaves both memory and storage unchanged.
                if (response == null || !response.isSuccessful()) {
                    return;
                }
                try {
                    String responseStr = response.body().string();
                    LogUtil.logWithTag("【开关】:", "responseStr:" + responseStr);
                    JSONObject json = new JSONObject(responseStr);
                    String pageValue = "1";
                    // Each switch is on only when its field equals the string "1". Any other
                    // value, or a missing field (optString gives ""), turns it off and stores
                    // false.
                    if (pageValue.equals(json.optString("status"))) {
                        config.pageTrackingEnabled = true;
                        LocalStorage.putBooleanWithContext(context, "SwitchBean_pageTrackingSwitch", true);
                    } else {
                        config.pageTrackingEnabled = false;
                        LocalStorage.putBooleanWithContext(context, "SwitchBean_pageTrackingSwitch", false);
                    }

                    if (pageValue.equals(json.optString("crash_switch"))) {
                        config.crashEnabled = true;
                        LocalStorage.putBooleanWithContext(context, "SwitchBean_crashSwitch", true);
                    } else {
                        config.crashEnabled = false;
                        LocalStorage.putBooleanWithContext(context, "SwitchBean_crashSwitch", false);
                    }

                    if (pageValue.equals(json.optString("anrSwitch"))) {
                        config.anrEnabled = true;
                        LocalStorage.putBooleanWithContext(context, "SwitchBean_anrSwitch", true);
                    } else {
                        config.anrEnabled = false;
                        LocalStorage.putBooleanWithContext(context, "SwitchBean_anrSwitch", false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.logWithTag("【开关】:", "请求异常");
                }
            }
        }, "110333");
    }

    /**
     * Holds the three flags as public fields, which the fetch callback writes directly.
     */
    public static class SwitchConfig {
        public boolean pageTrackingEnabled;
        public boolean crashEnabled;
        public boolean anrEnabled;

        public SwitchConfig(Context context) {
            pageTrackingEnabled = LocalStorage.getBooleanWithContext(context, "SwitchBean_pageTrackingSwitch", false);
            crashEnabled = LocalStorage.getBooleanWithContext(context, "SwitchBean_crashSwitch", false);
            anrEnabled = LocalStorage.getBooleanWithContext(context, "SwitchBean_anrSwitch", false);
        }
    }
}
