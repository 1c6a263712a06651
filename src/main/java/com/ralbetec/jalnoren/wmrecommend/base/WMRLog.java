/*
 * Wraps android.util.Log for the SDK. d, e, i and error go through logInfo, which drops everything
 * unless WMRBaseConfig.isShowLog() is on and the message is non-empty. It then hands the message
 * to processLength, which cuts it into chunks and writes each at the requested level. t writes at
 * error level without checking that switch, and printJson pretty-prints JSON between START and END
 * banners, also ungated.
 */
package com.ralbetec.jalnoren.wmrecommend.base;

import android.text.TextUtils;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description:日志打印类
 */
public class WMRLog {

    /**
     * Platform line separator; printJson splits the formatted text on it so each line becomes its
     * own log entry.
     */
    public static final String LINE_SEPARATOR = System.getProperty("line.separator");

    public static void d(String tag, String msg) {
        logInfo("d", tag, msg);
    }

    public static void e(String tag, String msg) {
        logInfo("e", tag, msg);
    }

    public static void error(String query, String methodName, String msg) {
        // Written at info level with the query as tag; the text becomes
        // "method:<methodName>,content:<msg>".
        logInfo("i",query, "method:" + methodName + ",content:" + msg);
    }

    public static void i(String tag, String msg) {
        logInfo("i", tag, msg);
    }

    public static void logInfo(String logLevel, String tag, String msg) {
        if (WMRBaseConfig.isShowLog()) {
            if (TextUtils.isEmpty(msg)) {
                return;
            }
            processLength(logLevel, tag, msg);
        }
    }


    /**
     * 格式化打印Json
     *
     * @param tag        标签名
     * @param headString 头部信息
     * @param msg        Json串
     */
    public static void printJson(String tag, String headString, String msg) {
        try {
            if (msg.startsWith("{")) {
                JSONObject jsonObject = new JSONObject(msg);
                // Uses an indent of 4 per nesting level. Text starting with neither brace, or
                // malformed JSON caught below, is logged as given.
                msg = jsonObject.toString(4);
            } else if (msg.startsWith("[")) {
                JSONArray jsonArray = new JSONArray(msg);
                msg = jsonArray.toString(4);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        printLine(tag, true);
        String[] lines = (headString + LINE_SEPARATOR + msg).split(LINE_SEPARATOR);
        for (String line : lines) {
            Log.i(tag, line);
        }
        printLine(tag, false);
    }

    public static void printLine(String tag, boolean isTop) {
        if (isTop) {
            Log.i(tag, "╔════START════");
        } else {
            Log.i(tag, "╚════END════");
        }
    }


    public static void processLength(String logType, String tag, String msg) {
        // An 8000-character message goes out as chunks 0–3500, 3500–7000 and 7000–8000.
        int segmentSize = 3500;
        msg = msg.trim();
        for (int i = 0; i < msg.length(); i += segmentSize) {
            String logContent;
            // The last chunk takes whatever remains, so substring never runs past the end.
            if (msg.length() <= i + segmentSize) {
                logContent = msg.substring(i);
            } else {
                logContent = msg.substring(i, i + segmentSize);
            }
            switch (logType) {
                case "i":
                    Log.i(tag, logContent.trim());
                    break;
                case "w":
                    Log.w(tag, logContent.trim());
                    break;
                case "d":
                    Log.d(tag, logContent.trim());
                    break;
                // Any level other than i, w or d, including "e", is written as an error.
                default:
                    Log.e(tag, logContent.trim());
                    break;
            }
        }
    }


    public interface MessageProvider {

        /**
         * 提供消息
         */
        String getMessage();
    }

    /**
     * The provider is asked for its message only when logging is on, so building it costs nothing
     * while logs are off.
     */
    public static void stack(String query, MessageProvider mp) {
        if (WMRBaseConfig.isShowLog()) {
            if (mp != null) {
                String s = mp.getMessage();
                d(query, s);
            }
        }
    }

    public static void t(String tag, String msg) {
        // There is no show-log check here, so these error-level lines are written even when
        // logging is switched off.
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        processLength("e",tag, msg);
    }
}
