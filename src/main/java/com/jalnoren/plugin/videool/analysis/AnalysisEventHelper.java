/*
 * Static helpers that turn video-viewing and ad activity into analytics records. The one piece of
 * shared state is lastStartTime: markStartTime must run before recordDurationSinceStart, which
 * records the elapsed seconds once and then clears the mark. The four build methods each expand
 * one OpenAppBean into a fixed, ordered list of AnalysisBean objects. Each list starts from a base
 * bean copied by clone, with status, code and apiTag changed. The two send methods pass a single
 * value to Umeng under fixed event ids.
 */
package com.jalnoren.plugin.videool.analysis;

import android.text.TextUtils;

import com.jalnoren.bean.AnalysisBean;
import com.jalnoren.bean.OpenAppBean;
import com.jalnoren.plugin.videool.analysis.AnalysisCodes.ActionCodes;
import com.jalnoren.plugin.videool.analysis.AnalysisCodes.ApiCodes;
import com.jalnoren.plugin.videool.analysis.AnalysisCodes.EventCodes;
import com.jalnoren.plugin.videool.analysis.AnalysisCodes.StatusCodes;
import com.jalnoren.umeng.UmengAnalytics;
import com.jalnoren.utils.AnalysisStrUitl;
import com.ralbetec.jalnoren.utils.NetUtil;
import com.ralbetec.jalnoren.base.proxy.AnalysisManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 观看视频埋点合集
 */
public class AnalysisEventHelper {
    public static final String eventIdStart = "7ccf2c83da4f4976a6c9325a119961e5";
    /**
     * sendUmengEvent sends under this id.
     */
    public static final String eventIdSend = "dd96d8f98b7740199f5ed04f3cc45556";
    public static final String eventIdDuration = "27de4c6a93984d359a16e9a4899a99aa";
    /**
     * sendAdEvent sends under this id.
     */
    public static final String eventIdAd = "878a14f036134fa19e5586be0d60dd87";
    /**
     * 开始时间
     */
    private static long lastStartTime;

    /**
     * 记录开始时间
     */
    public static void markStartTime() {
        // This is wall-clock milliseconds; a value of 0 is what recordDurationSinceStart treats as
        // "no mark".
        AnalysisEventHelper.lastStartTime = System.currentTimeMillis();
    }

    /**
     * 记录距开始时间的秒数
     */
    public static void recordDurationSinceStart() {
        long curTime = System.currentTimeMillis();
        // Despite its name, this holds whole seconds, because integer division truncates: a start
        // at 1000 ms and a call at 2999 ms gives 1, and a call at 1999 ms gives 0, which is
        // dropped.
        long millis = (curTime - lastStartTime) / 1000;
        // Nothing is recorded when there is no mark, when the record has already been made, or
        // when less than a second has passed; a clock that moved backwards also lands here.
        if (lastStartTime == 0 || millis <= 0) {
            return;
        }
        String duration = AnalysisStrUitl.getDuration4Analytics(millis);
        // An empty label leaves lastStartTime set, so a later call can still record from the same
        // mark.
        if (TextUtils.isEmpty(duration)) {
            return;
        }
        AnalysisManager.recordEvent(ActionCodes.durationSinceStartEvent, duration);
        // The mark is cleared only after a successful record, so repeated calls do not send the
        // same span twice.
        AnalysisEventHelper.lastStartTime = 0;
    }

    /**
     * 记录当前网络类型
     */
    public static void recordNetworkType() {
        // Mobile data is checked before WiFi; when neither is active, the label is "no network".
        AnalysisManager.recordEvent(EventCodes.eventCodePlay, NetUtil.isUseTraffic() ? "数据网络" : (NetUtil.isWiFiActive() ? "WIFI" : "无网络"));
    }

    /**
     * Builds four beans with statuses "1" to "4", apiTag "1", the matching openAppStatus code in
     * str1 and the push id in str2.
     */
    public static List<AnalysisBean> buildOpenAppEvents(OpenAppBean openAppBean) {
        List<AnalysisBean> openApp = new ArrayList<>();
        try {
            AnalysisBean bean1 = new AnalysisBean();
            bean1.status = "1";
            bean1.apiTag = "1";
            bean1.str1 = StatusCodes.openAppStatus1;
            bean1.str2 = openAppBean.pushId;

            // Each later bean starts from bean1 by clone and overrides its status and code.
            AnalysisBean bean2 = bean1.clone();
            bean2.status = "2";
            bean2.str1 = StatusCodes.openAppStatus2;
            bean2.str2 = openAppBean.pushId;

            AnalysisBean bean3 = bean1.clone();
            bean3.status = "3";
            bean3.str1 = StatusCodes.openAppStatus3;
            bean3.str2 = openAppBean.pushId;

            AnalysisBean bean4 = bean1.clone();
            bean4.status = "4";
            bean4.str1 = StatusCodes.openAppStatus4;
            bean4.str2 = openAppBean.pushId;

            // The beans are added only after all of them are built, so the list is never partly
            // filled.
            openApp.add(bean1);
            openApp.add(bean2);
            openApp.add(bean3);
            openApp.add(bean4);


        } catch (Exception e) {
            // A null openAppBean throws before any add, so the caller then gets an empty list, not
            // null.
            e.printStackTrace();
        }
        return openApp;
    }

    /**
     * Builds eight beans, two per status "1" to "4": the first of each pair has apiTag "1", the
     * second apiTag "3". All carry the ad id in str2 and the matching adShowStatus code in str1.
     */
    public static List<AnalysisBean> buildAdShowEvents(OpenAppBean openAppBean) {
        List<AnalysisBean> openApp = new ArrayList<>();
        try {
            AnalysisBean bean1 = new AnalysisBean();
            bean1.status = "1";
            bean1.apiTag = "1";
            bean1.str1 = ActionCodes.adShowStatus1;
            bean1.str2 = openAppBean.adId;

            AnalysisBean bean2 = bean1.clone();
            bean2.apiTag = "3";

            AnalysisBean bean3 = bean1.clone();
            bean3.status = "2";
            bean3.str1 = ActionCodes.adShowStatus2;

            // bean4 is cloned from bean3, so it keeps status "2" and adShowStatus2, and only its
            // apiTag changes.
            AnalysisBean bean4 = bean3.clone();
            bean4.apiTag = "3";

            AnalysisBean bean5 = bean1.clone();
            bean5.status = "3";
            bean5.str1 = ActionCodes.adShowStatus3;

            AnalysisBean bean6 = bean5.clone();
            bean6.apiTag = "3";

            AnalysisBean bean7 = bean1.clone();
            bean7.status = "4";
            bean7.str1 = ActionCodes.adShowStatus4;

            AnalysisBean bean8 = bean7.clone();
            bean8.apiTag = "3";


            // The order is (status 1, tag 1), (1, 3), (2, 1), (2, 3), and so on up to (4, 3).
            openApp.add(bean1);
            openApp.add(bean2);
            openApp.add(bean3);
            openApp.add(bean4);
            openApp.add(bean5);
            openApp.add(bean6);
            openApp.add(bean7);
            openApp.add(bean8);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return openApp;
    }


    /**
     * Builds four beans with apiTag "2", statuses "1" to "4" and the matching adLoadStatus code.
     * str2 holds the describe text and str3 the ad id.
     */
    public static List<AnalysisBean> buildAdLoadEvents(OpenAppBean openAppBean) {
        List<AnalysisBean> openApp = new ArrayList<>();
        try {
            AnalysisBean bean1 = new AnalysisBean();
            bean1.status = "1";
            bean1.apiTag = "2";
            bean1.str1 = ApiCodes.adLoadStatus1;
            bean1.str2 = openAppBean.describe;
            bean1.str3 = openAppBean.adId;

            AnalysisBean bean2 = bean1.clone();
            bean2.status = "2";
            bean2.str1 = ApiCodes.adLoadStatus2;

            AnalysisBean bean3 = bean1.clone();
            bean3.status = "3";
            bean3.str1 = ApiCodes.adLoadStatus3;

            AnalysisBean bean4 = bean1.clone();
            bean4.status = "4";
            bean4.str1 = ApiCodes.adLoadStatus4;

            openApp.add(bean1);
            openApp.add(bean2);
            openApp.add(bean3);
            openApp.add(bean4);


        } catch (Exception e) {
            e.printStackTrace();
        }
        return openApp;
    }


    /**
     * Has the same eight-bean shape and order as buildAdShowEvents, but uses the adClickStatus
     * codes.
     */
    public static List<AnalysisBean> buildAdClickEvents(OpenAppBean openAppBean) {
        List<AnalysisBean> openApp = new ArrayList<>();
        try {
            AnalysisBean bean1 = new AnalysisBean();
            bean1.status = "1";
            bean1.apiTag = "1";
            bean1.str1 = ActionCodes.adClickStatus1;
            bean1.str2 = openAppBean.adId;

            AnalysisBean bean2 = bean1.clone();
            bean2.apiTag = "3";

            AnalysisBean bean3 = bean1.clone();
            bean3.status = "2";
            bean3.str1 = ActionCodes.adClickStatus2;

            // Cloning bean3 rather than bean1 keeps status "2" and adClickStatus2 in the apiTag
            // "3" copy.
            AnalysisBean bean4 = bean3.clone();
            bean4.apiTag = "3";

            AnalysisBean bean5 = bean1.clone();
            bean5.status = "3";
            bean5.str1 = ActionCodes.adClickStatus3;

            AnalysisBean bean6 = bean5.clone();
            bean6.apiTag = "3";

            AnalysisBean bean7 = bean1.clone();
            bean7.status = "4";
            bean7.str1 = ActionCodes.adClickStatus4;

            AnalysisBean bean8 = bean7.clone();
            bean8.apiTag = "3";


            openApp.add(bean1);
            openApp.add(bean2);
            openApp.add(bean3);
            openApp.add(bean4);
            openApp.add(bean5);
            openApp.add(bean6);
            openApp.add(bean7);
            openApp.add(bean8);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return openApp;
    }

    public static void sendAdEvent(String duration) {
        // The duration text is sent as the value of the single ad event id.
        UmengAnalytics.get().sendEvent(eventIdAd, duration);
    }

    /**
     * 给友盟发送事件
     */
    public static void sendUmengEvent(String id) {
        // The given id travels as the event value, not as the event id.
        UmengAnalytics.get().sendEvent(eventIdSend, id);

    }


}
