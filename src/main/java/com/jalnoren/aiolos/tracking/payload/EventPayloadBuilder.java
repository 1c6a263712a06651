/*
 * Builds the JSON payload for one event upload and encodes it for transport. buildPayload merges
 * several sources: the app and device fields and event strings from a DataBean, data from the
 * account, parent, flow, page and user tag collectors, and profile values kept in LocalStorage.
 * encodePayload encrypts that JSON with the primary key, then gzips and base64-encodes it. The
 * class also keeps two key lists in LocalStorage as JSON array strings. savePushToken and saveTag
 * store a value under its own key and add that key to a list, while buildPushTokenArray and
 * buildTagArray walk the lists to read the values back. applyTagValue and clearTagValue set the
 * profile values that buildPayload copies.
 */
package com.jalnoren.aiolos.tracking.payload;

import android.content.Context;
import android.text.TextUtils;

import com.jalnoren.aiolos.AiolosConfig;
import com.jalnoren.aiolos.Aiolos;
import com.jalnoren.aiolos.crypto.Encryptor;
import com.jalnoren.aiolos.event.AccountLogic;
import com.jalnoren.aiolos.event.FlowDataCollector;
import com.jalnoren.aiolos.event.ParentDataCollector;
import com.jalnoren.aiolos.event.PageTracker;
import com.jalnoren.aiolos.event.SwitchManager;
import com.jalnoren.aiolos.event.UserTagManager;
import com.jalnoren.aiolos.util.CodeKeyCache;
import com.jalnoren.aiolos.util.DeviceUtil;
import com.jalnoren.aiolos.util.GzipUtil;
import com.jalnoren.aiolos.util.LocalStorage;
import com.jalnoren.aiolos.util.LogUtil;
import com.jalnoren.aiolos.util.TimeUtils;
import com.jalnoren.aiolos.pojo.AppBean;
import com.jalnoren.aiolos.pojo.DataBean;
import com.jalnoren.aiolos.pojo.DevBean;

import java.util.List;

import lombok.SneakyThrows;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Describe:构建事件 payload
 */
public class EventPayloadBuilder {

    /**
     * LocalStorage keys for the profile values; applyTagValue writes them and buildPayload reads
     * them.
     */
    private static String uctKey = "base_u_c";
    private static String yearKey = "base_u_y";
    private static String bsxKey = "base_u_s";
    private static String monthKey = "base_u_m";
    private static String bagKey = "base_u_g";
    /**
     * Holds a JSON array of the tag keys saved through saveTag.
     */
    private static String tagListKey = "base_u_t";
    /**
     * Holds a JSON array of the push token keys saved through savePushToken.
     */
    private static String pushTokenListKey = "base_u_token";

    /**
     * SneakyThrows lets a JSONException escape, so one malformed event string fails the whole
     * build, and encodePayload with it.
     */
    @SneakyThrows
    private static JSONObject buildPayload(Context context, DataBean component) {
        // 不同模块数据的处理
        AppBean appBean = component.getApp();
        DevBean deviceInfo = component.getDev();
        List<String> eventList = component.getEvents();

        JSONObject data = new JSONObject();
        // In gid mode only the gid identifies the device; otherwise the four device identifiers
        // are sent instead.
        if (DeviceUtil.isGidMode()) {
            data.put("gid", AiolosConfig.gid);
        } else {
            data.put("mac", deviceInfo.getMac());
            data.put("aid", deviceInfo.getAndroidid());
            data.put("bti", deviceInfo.getBitmapid());
            data.put("oaid", deviceInfo.getOaid());
        }
        data.put("aky", appBean.getAppkey());
        data.put("did", deviceInfo.getDevid());
        data.put("bid", deviceInfo.getBid());
        data.put("dtp", deviceInfo.getDevType());
        data.put("dbr", deviceInfo.getBrand());
        data.put("dla", deviceInfo.getLanguage());
        data.put("dre", deviceInfo.getResolution());
        data.put("dve", deviceInfo.getSystemVersion());
        data.put("dvt", deviceInfo.getSystemType());
        data.put("apk", appBean.getPackagename());
        data.put("ave", appBean.getVersion());
        data.put("ach", appBean.getChannel());

        // 注意没有长期存活数据，肯定不会有sty(生存期)
        if (LocalStorage.getLongWithContext(context, "operation_days_time", -1L) != -1L) {
            data.put("sty", DeviceUtil.getStyCode(context));
        }

        // 数据拼接
        JSONArray events = new JSONArray();
        if (eventList != null && eventList.size() > 0) {
            // Each event is kept as a JSON string and parsed back into an object, so the payload
            // holds nested JSON rather than quoted strings.
            for (String event : eventList) {
                JSONObject j2 = new JSONObject(event);
                logEventIfDebug(event);
                events.put(j2);
            }
        }
        data.put("data", events);

        // 分别收集各模块数据并统一放入payload
        JSONArray accountData = AccountLogic.getInstance().getAccountList();
        // Account and parent arrays are wrapped in an object under "data", while flow data is put
        // directly; each is left out when its collector returns null.
        if (accountData != null) {
            JSONObject accountObj = new JSONObject();
            accountObj.put("data", accountData);
            data.put("account", accountObj);
        }

        JSONArray parentData = ParentDataCollector.getInstance().getData();
        if (parentData != null) {
            JSONObject parentObj = new JSONObject();
            parentObj.put("data", parentData);
            data.put("parent", parentObj);
        }

        JSONArray flowData = FlowDataCollector.getInstance().getData();
        if (flowData != null) {
            data.put("flow", flowData);
        }

        // 页面路径数据
        if (SwitchManager.getInstance().getConfig().pageTrackingEnabled) {
            JSONArray pagePathData = PageTracker.getInstance().getPagePath();
            LogUtil.log("【页面路径】:page =" + pagePathData.toString());
            if (pagePathData.length() > 0) {
                data.put("page", pagePathData);
            }
        }

        // 用户标签和推送Token列表
        JSONArray customTagList = buildTagArray(context);
        if (customTagList != null && customTagList.length() != 0) {
            data.put("taf", customTagList);
        }

        JSONArray tokenList = buildPushTokenArray(context);
        if (tokenList != null && tokenList.length() != 0) {
            data.put("tof", tokenList);
        }

        // Null here leaves "ntf" out of the payload.
        JSONObject newTagObj = UserTagManager.getInstance().buildTagJson();
        if (newTagObj != null) {
            data.put("ntf", newTagObj);
        }

        // 一些用户标签
        data.put("yea", LocalStorage.getStringWithContext(context, yearKey, ""));
        data.put("mon", LocalStorage.getStringWithContext(context, monthKey, ""));
        data.put("bsx", LocalStorage.getStringWithContext(context, bsxKey, ""));
        data.put("bag", LocalStorage.getStringWithContext(context, bagKey, ""));
        data.put("ten", LocalStorage.getStringWithContext(context, "base_u_n", ""));
        data.put("uct", LocalStorage.getStringWithContext(context, uctKey, ""));

        // Send time in seconds, taken when the payload is built.
        data.put("ntp", TimeUtils.getCurrentTimeSeconds());
        data.put("sve", "110333");

        return data;
    }

    // 保存推送token
    public static void savePushToken(Context context, String operator, String token) {
        try {
            // For example, operator "a" gives the key "push_token_a"; buildPushTokenArray strips
            // the same prefix to get the operator back.
            String key = "push_token_" + operator;
            // The token is written before the list is parsed, so it is kept even when the stored
            // list is malformed and the JSONException skips the list update.
            LocalStorage.putStringWithContext(context, key, token);

            String tmpStr = LocalStorage.getStringWithContext(context, pushTokenListKey, "");

            JSONArray array;
            if (TextUtils.isEmpty(tmpStr)) {
                array = new JSONArray();
            } else {
                array = new JSONArray(tmpStr);
            }

            // The empty-list shortcut and the search below end the same way: a new key is appended
            // once and the list is written back. A known key leaves the list as is, so calling
            // again only replaces the token.
            if (array.length() == 0) {
                array.put(key);
                LocalStorage.putStringWithContext(context, pushTokenListKey, array.toString());
                return;
            }

            boolean hasToken = false;
            for (int i = 0; i < array.length(); i++) {
                if (TextUtils.equals(key, array.getString(i))) {
                    hasToken = true;
                    break;
                }
            }

            if (!hasToken) {
                array.put(key);
                LocalStorage.putStringWithContext(context, pushTokenListKey, array.toString());
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public static String encodePayload(Context context, DataBean userData) {
        JSONObject data = buildPayload(context, userData);
        // 压缩并返回base64
        LogUtil.log("【事件】:handleData:" + data.toString());
        // Encryption runs first and compression second, so a reader must base64-decode, gunzip,
        // then decrypt.
        String enData = GzipUtil.compressToBase64(Encryptor.encrypt(data.toString(), CodeKeyCache.getPrimaryKey()));
        LogUtil.log("【事件】:enData:" + enData);
        return enData;
    }

    /**
     * 构建推送token列表
     *
     * @return 每项包含 top（推送渠道）、tok（token）、eud（sessionId）；没有token时为null
     */
    private static JSONArray buildPushTokenArray(Context context) {
        String tmpStr = LocalStorage.getStringWithContext(context, pushTokenListKey, "");
        if (TextUtils.isEmpty(tmpStr)) {
            // 没有需要上传的Token
            return null;
        }
        JSONArray pushTokenArray = null;
        try {
            JSONArray pushTokenList = new JSONArray(tmpStr);
            // An empty stored array is treated the same as no list.
            if (pushTokenList.length() == 0)
                return null;
            pushTokenArray = new JSONArray();

            for (int i = 0; i < pushTokenList.length(); i++) {
                JSONObject tokenJson = new JSONObject();
                // Keys whose token is now empty are skipped, so the result can be an empty array,
                // which buildPayload leaves out.
                String tmpToken = LocalStorage.getStringWithContext(context, pushTokenList.getString(i), "");
                if (!TextUtils.isEmpty(tmpToken)) {
                    tokenJson.put("top", pushTokenList.getString(i).replace("push_token_", ""));
                    tokenJson.put("tok", tmpToken);
                    // Each entry carries the session id current at build time, not the one current
                    // when the token was saved.
                    tokenJson.put("eud", Aiolos.getSessionManager().getSessionId());
                    pushTokenArray.put(tokenJson);
                }
            }

        } catch (JSONException e) {
            // If the stored list fails to parse, null is returned; a failure later returns the
            // entries added so far.
            e.printStackTrace();
        }
        return pushTokenArray;
    }

    /**
     * 保存需要上传的标签
     *
     * @param tagKey   ：标签的key
     * @param tagValue ：标签的value
     */
    public static void saveTag(Context context, String tagKey, String tagValue) {
        try {

            // This follows the same write-then-register pattern as savePushToken, so the value is
            // stored even if the list update fails.
            LocalStorage.putStringWithContext(context, tagKey, tagValue);

            String tmpStr = LocalStorage.getStringWithContext(context, tagListKey, "");
            JSONArray tagList;
            if (TextUtils.isEmpty(tmpStr)) {
                tagList = new JSONArray();
            } else {
                tagList = new JSONArray(tmpStr);
            }

            if (tagList.length() == 0) {
                tagList.put(tagKey);
                LocalStorage.putStringWithContext(context, tagListKey, tagList.toString());
                return;
            }

            boolean hasTag = false;
            for (int i = 0; i < tagList.length(); i++) {
                if (TextUtils.equals(tagKey, tagList.getString(i))) {
                    hasTag = true;
                    break;
                }
            }

            if (!hasTag) {
                tagList.put(tagKey);
                LocalStorage.putStringWithContext(context, tagListKey, tagList.toString());
            }

        } catch (Exception e) {
            // Unlike savePushToken, this catches any exception, not only JSONException.
            e.printStackTrace();
        }
    }

    private static void logEventIfDebug(String eventJson) {
        if (!AiolosConfig.eventLogEnabled) {
            return;
        }
        // Only events containing this literal marker are printed, and only while eventLogEnabled
        // is set.
        if (eventJson.contains("app-YOUR_APP_KEY")) {
            LogUtil.log("【事件】:" + eventJson);
        }
    }

    // 构建需要上传的标签列表
    private static JSONArray buildTagArray(Context context) {
        String tmpStr = LocalStorage.getStringWithContext(context, tagListKey, "");
        if (TextUtils.isEmpty(tmpStr)) {
            // 没有标签
            return null;
        }
        JSONArray tagArray = null;
        try {
            JSONArray tagList = new JSONArray(tmpStr);
            if (tagList.length() == 0)
                return null;
            tagArray = new JSONArray();

            for (int i = 0; i < tagList.length(); i++) {
                JSONObject tagJson = new JSONObject();
                String tmpStr2 = LocalStorage.getStringWithContext(context, tagList.getString(i), "");
                if (!TextUtils.isEmpty(tmpStr2)) {
                    // Key and value are joined with "-", so key "k" with value "v" becomes "k-v".
                    tagJson.put("tag", tagList.getString(i) + "-" + tmpStr2);
                    tagJson.put("eud", Aiolos.getSessionManager().getSessionId());
                    tagArray.put(tagJson);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return tagArray;
    }

    // bym为年月
    public static void applyTagValue(Context context, String key, String value) {
        // Null or empty values are ignored and the stored value stays. A value of only spaces
        // passes this check and is stored as an empty string after trim.
        if (value != null && !"".equals(value)) {
            value = value.trim();
            // Keys other than these four cases are ignored.
            switch (key) {
                case "uct":
                    LocalStorage.putStringWithContext(context, uctKey, value);
                    break;
                case "bym":

                    // The first two "-"-separated parts become year and month, so "x-y" stores "x"
                    // and "y"; extra parts are dropped, and a value without "-" stores neither.
                    String[] yearMonth = value.split("-");
                    if (yearMonth.length > 1) {
                        String year = yearMonth[0];
                        String month = yearMonth[1];
                        LocalStorage.putStringWithContext(context, yearKey, year);
                        LocalStorage.putStringWithContext(context, monthKey, month);
                    }
                    break;
                case "bsx":
                    LocalStorage.putStringWithContext(context, bsxKey, value);
                    break;
                case "bag":
                    LocalStorage.putStringWithContext(context, bagKey, value);
                    break;
            }
        }
    }

    /**
     * Clearing writes empty strings rather than removing entries, and buildPayload then sends them
     * as empty fields.
     */
    public static void clearTagValue(Context context, String key) {
        switch (key) {
            case "uct":
                LocalStorage.putStringWithContext(context, uctKey, "");
                break;
            case "bym":

                LocalStorage.putStringWithContext(context, yearKey, "");
                LocalStorage.putStringWithContext(context, monthKey, "");
                break;
            case "bsx":
                LocalStorage.putStringWithContext(context, bsxKey, "");
                break;
            case "bag":
                LocalStorage.putStringWithContext(context, bagKey, "");
                break;
            case "tag":
                // Only the key list is emptied. The tag values stay stored, but buildTagArray
                // returns null until saveTag adds a key again; push tokens have no case here.
                LocalStorage.putStringWithContext(context, tagListKey, "");
                break;
        }
    }
}
