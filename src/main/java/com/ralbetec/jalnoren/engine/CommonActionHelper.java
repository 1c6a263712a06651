/*
 * Parses the message and picks a handler by actionType, falling back to the default handler, then
 * returns that handler's reply. A null return means the JSON was bad or no handler was set. Typed
 * handlers live in a concurrent map, while the default handler is a plain static field.
 */
package com.ralbetec.jalnoren.engine;

import android.text.TextUtils;

import com.ralbetec.jalnoren.engine.template.ICommonActionHandler;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 通用动作的分发: a commonAction message from the game, {"actionType","action","params"}, goes to
 * the handler set for its actionType, else to the default handler.
 */
class CommonActionHelper {
    private static final String TAG = "CommonAction";
    private static final Map<String, ICommonActionHandler> handlers = new ConcurrentHashMap<>();
    private static ICommonActionHandler defaultHandler;

    static String dispatch(String value) {
        String actionType;
        String action;
        String params;
        try {
            JSONObject json = new JSONObject(value);
            // optString gives an empty string for a missing key, so a message without actionType
            // goes to the default handler.
            actionType = json.optString("actionType");
            action = json.optString("action");
            params = json.optString("params");
        } catch (JSONException | NullPointerException e) {
            EngineLogHelper.printLog(TAG, "消息格式错误", "value=" + value);
            return null;
        }
        ICommonActionHandler handler = TextUtils.isEmpty(actionType) ? null : handlers.get(actionType);
        if (handler == null) {
            handler = defaultHandler;
        }
        // Example: {"actionType":"pay","action":"buy"} goes to the handler set for "pay" if there
        // is one, else to the default handler, with params passed as an empty string.
        return handler == null ? null : handler.dispatchAction(action, params);
    }

    static void setCommonActionHandler(ICommonActionHandler handler) {
        defaultHandler = handler;
    }

    static void setCommonActionHandler(String type, ICommonActionHandler handler) {
        // A null handler removes the type's entry instead, because the concurrent map cannot hold
        // null values.
        if (handler == null) {
            handlers.remove(type);
        } else {
            handlers.put(type, handler);
        }
    }

    static void removeCommonActionHandler(String type) {
        handlers.remove(type);
    }
}
