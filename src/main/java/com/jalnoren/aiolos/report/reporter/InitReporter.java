/*
 * Builds the app-and-device JSON shared by the stats reports, posts the init report with a session
 * id and seconds, and reads replies for DeviceReporter as well. A reply with status 1 stores its
 * data object, records the report time and sets initReported. Any failure schedules a retry after
 * 30 seconds. retryLater collapses overlapping failures into one pending retry, which is skipped
 * if a later report already got through.
 */
package com.jalnoren.aiolos.report.reporter;

import com.jalnoren.aiolos.Aiolos;
import com.jalnoren.aiolos.AiolosConfig;
import com.jalnoren.aiolos.crypto.Encryptor;
import com.jalnoren.aiolos.data.InitDataCache;
import com.jalnoren.aiolos.event.AppInfoLogic;
import com.jalnoren.aiolos.interfaces.DelayTask;
import com.jalnoren.aiolos.net.HttpClient;
import com.jalnoren.aiolos.pojo.AppBean;
import com.jalnoren.aiolos.pojo.UserActiveBean;
import com.jalnoren.aiolos.util.CodeKeyCache;
import com.jalnoren.aiolos.util.LocalStorage;
import com.jalnoren.aiolos.util.LogUtil;
import com.jalnoren.aiolos.util.RequestSigner;
import com.jalnoren.aiolos.util.ThreadUtils;

import android.os.Build;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The init report: registers the device and this session with the stats register server, and
 * keeps the init data it answers with (InitDataCache).
 */
public class InitReporter {
    /**
     * Delay of 30 000 ms between a failed init report and its retry.
     */
    private static final long RETRY_DELAY_MILLIS = 30 * 1000;
    /**
     * Declared volatile because it is written on OkHttp threads and read by the retry task and
     * other callers.
     */
    private volatile boolean initReported;
    /**
     * True while a retry is pending, so further failures do not add a second one.
     */
    private boolean retryScheduled;

    /** The app and device fields every stats report carries. */
    static JSONObject deviceJson() throws JSONException {
        AppBean app = AppInfoLogic.getInstance().buildAppBean();
        JSONObject json = new JSONObject();
        json.put("aky", app.getAppkey());
        json.put("apk", app.getPackagename());
        json.put("ave", app.getVersion());
        json.put("ach", app.getChannel());
        json.put("did", AiolosConfig.deviceId);
        json.put("bid", AiolosConfig.bid);
        json.put("oaid", AiolosConfig.oaid);
        json.put("asi", AiolosConfig.appSetId);
        json.put("gid", AiolosConfig.gid);
        // Brand and model joined by an underscore: brand X and model Y give X_Y.
        json.put("dbr", Build.BRAND + "_" + Build.MODEL);
        json.put("dve", Build.VERSION.RELEASE);
        return json;
    }

    /** The decrypted JSON reply when the server took the report (status "1"), else null. */
    static JSONObject readReply(Response response) throws IOException, JSONException {
        if (!response.isSuccessful()) {
            return null;
        }
        // body().string() reads and closes the body, so it can be read only once per response.
        String text = response.body().string();
        if (AiolosConfig.getConfig().isEnCodeRequestData()) {
            // When requests are encrypted, the reply is decrypted with the same key before it is
            // parsed.
            text = Encryptor.decrypt(text, CodeKeyCache.getPrimaryKey());
        }
        JSONObject json = text == null ? null : new JSONObject(text);
        // The status is compared as text, so a numeric 1 also matches, because optString turns it
        // into "1".
        return json != null && "1".equals(json.optString("status")) ? json : null;
    }

    public void report(final UserActiveBean bean) {
        try {
            JSONObject json = deviceJson();
            // Without a bean, the current session id and zero seconds are sent.
            json.put("sid", bean == null ? Aiolos.getInstance().getSessionId() : bean.getSessionID());
            json.put("sec", bean == null ? 0 : bean.getSeconds());
            HttpClient.getInstance().post(RequestSigner.getRegisterUrl(), json.toString(), new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    LogUtil.log("【TJINIT】:初始化报道失败:" + e.getMessage());
                    retryLater(bean);
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        JSONObject reply = readReply(response);
                        if (reply != null) {
                            // A reply without a data object throws here and falls through to a
                            // retry.
                            InitDataCache.getInstance().saveInitData(reply.getJSONObject("data").toString());
                            LocalStorage.putLong2("AIOLOS_DEVICE_INIT_LAST_REPORT", System.currentTimeMillis());
                            initReported = true;
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    retryLater(bean);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** Events wait for the init data, so a report that did not go through is sent again. */
    private synchronized void retryLater(final UserActiveBean bean) {
        if (retryScheduled) {
            return;
        }
        retryScheduled = true;
        // The same bean is sent again, so a retry reports the seconds of the original session.
        ThreadUtils.postDelayed(new DelayTask() {
            @Override
            public void run() {
                retryScheduled = false;
                if (!initReported) {
                    report(bean);
                }
            }
        }, RETRY_DELAY_MILLIS);
    }

    public void resetInitState() {
        initReported = false;
    }

    public boolean isInitReported() {
        return initReported;
    }
}
