/*
 * Reads all stored active-time rows, packs them into the device JSON under act, and posts them to
 * the device init URL. Rows are deleted only when readReply accepts the reply, so rows from a
 * failed send stay for the next report. done() runs on every path: no rows, a send failure, any
 * reply, or a build error.
 */
package com.jalnoren.aiolos.report.reporter;

import com.jalnoren.aiolos.data.ActiveDataStore;
import com.jalnoren.aiolos.event.UserActiveTimer;
import com.jalnoren.aiolos.net.HttpClient;
import com.jalnoren.aiolos.pojo.UserActiveBean;
import com.jalnoren.aiolos.util.LogUtil;
import com.jalnoren.aiolos.util.RequestSigner;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The device report: sends the stored foreground time of each session to the stats server and
 * drops the rows it took. Each report, sent or not, ends the timing of the active-time reporter.
 */
public class DeviceReporter {
    /**
     * May be left unset, in which case done() does nothing.
     */
    private UserActiveTimer userActiveReporter;

    public void setUserActiveReporter(UserActiveTimer userActiveReporter) {
        this.userActiveReporter = userActiveReporter;
    }

    private void done() {
        if (userActiveReporter != null) {
            userActiveReporter.stopTiming();
        }
    }

    public void report() {
        // Kept final so the callback deletes exactly the rows that were sent, even if new rows are
        // stored in the meantime.
        final List<UserActiveBean> rows = ActiveDataStore.getInstance().queryAll();
        if (rows.isEmpty()) {
            done();
            return;
        }
        try {
            JSONObject json = InitReporter.deviceJson();
            JSONArray active = new JSONArray();
            for (UserActiveBean row : rows) {
                JSONObject item = new JSONObject();
                item.put("sid", row.getSessionID());
                item.put("ctm", row.getCreateDate());
                item.put("sec", row.getSeconds());
                item.put("tse", row.getTotalSeconds());
                item.put("upd", row.getIsUpdate());
                active.put(item);
            }
            json.put("act", active);
            HttpClient.getInstance().post(RequestSigner.getDeviceInitUrl(), json.toString(), new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    LogUtil.log("【TJINIT】:设备报道失败:" + e.getMessage());
                    done();
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        // A reply that is unsuccessful, or whose status is not 1, leaves the rows
                        // for another try.
                        if (InitReporter.readReply(response) != null) {
                            ActiveDataStore.getInstance().delete(rows);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    done();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            done();
        }
    }
}
