/*
 * Front for BBConfig's server config. requestData asks BBConfig for the config and reports the
 * outcome to every RequestCallback, keeping it in lastResult so callbacks added later are told at
 * once. The getters look a key up in BBConfig's current map and parse each entry's data string
 * with Gson into the caller's class. Each entry they hand out passes through reportShown, which
 * flags it so it is reported once.
 */
package com.ralbetec.jalnoren.baseservice.impl;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralbetec.android.config.library.BBConfig;
import com.ralbetec.android.config.library.bean.ServerCommonBean;
import com.ralbetec.android.config.library.bean.VerData;
import com.ralbetec.android.config.library.interfaces.IConfigCallback;
import com.ralbetec.jalnoren.baseservice.module.IConfigManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's server config (through BBConfig): requests it, tells the modules when a request
 * ends, reads each key's JSON data into the modules' beans and reports the entries it hands out.
 */
public class ConfigManager implements IConfigManager {

    private static final ConfigManager INSTANCE = new ConfigManager();

    private final Gson gson = new Gson();
    private final List<RequestCallback> callbacks = new CopyOnWriteArrayList<>();
    /**
     * Null until the first request ends, then the outcome of the latest one; volatile so
     * addRequestCallback on another thread sees the newest value.
     */
    private volatile Boolean lastResult;

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public void requestData() {
        BBConfig.getInstance().request(new IConfigCallback<Map<String, CopyOnWriteArrayList<ServerCommonBean>>>() {
            @Override
            public void onSuccess(Map<String, CopyOnWriteArrayList<ServerCommonBean>> config) {
                // The map passed here is not used; the getters read BBConfig.getConfig() instead.
                onRequestResult(true);
            }

            @Override
            public void onSuccessVerData(VerData verData) {
            }

            @Override
            public void onError(String message) {
                onRequestResult(false);
            }
        });
    }

    private void onRequestResult(boolean success) {
        lastResult = success;
        for (RequestCallback callback : callbacks) {
            callback.onResult(success);
        }
    }

    /**
     * The callback hears of every request that ends from now on, and at once of one that has
     * already ended.
     */
    public void addRequestCallback(RequestCallback callback) {
        // The callback is added before lastResult is read, so a request that ends in between is
        // not missed.
        callbacks.add(callback);
        Boolean result = lastResult;
        if (result != null) {
            callback.onResult(result);
        }
    }

    private List<ServerCommonBean> getBeans(String key) {
        Map<String, CopyOnWriteArrayList<ServerCommonBean>> config = BBConfig.getInstance().getConfig();
        // Null when BBConfig has no config yet or no list for the key.
        return config == null ? null : config.get(key);
    }

    /**
     * Every entry of the key read as T; null when the config has no such key.
     */
    public <T> List<T> getAllConfig(String key, Class<T> cls) {
        List<ServerCommonBean> beans = getBeans(key);
        if (beans == null) {
            return null;
        }
        List<T> list = new ArrayList<>();
        for (ServerCommonBean bean : beans) {
            // Every entry is reported before it is parsed, so one that fails to parse is still
            // reported.
            reportShown(bean);
            try {
                // A malformed entry is printed and skipped, as is one Gson reads as null; e.g.
                // three entries with the second malformed give a list of two, with all three
                // reported.
                T item = gson.fromJson(bean.getData(), cls);
                if (item != null) {
                    list.add(item);
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    /**
     * An entry handed to its user is reported shown once, under its report tag (dotTag).
     */
    private void reportShown(ServerCommonBean bean) {
        // The flag is kept on the bean, so an entry is reported once for as long as BBConfig keeps
        // that object; an entry with no dotTag is never reported.
        if (!TextUtils.isEmpty(bean.getDotTag()) && !bean.isTargetReported()) {
            bean.setTargetReported(true);
            BBConfig.getInstance().reportSystemConfigByShow(bean.getDotTag());
        }
    }

    /**
     * The first entry of the key read as T, or def.
     */
    public <T> T getConfig(String key, T def, Class<T> cls) {
        List<ServerCommonBean> beans = getBeans(key);
        if (beans == null) {
            return def;
        }
        // Entries are tried in order and only the one returned is reported; an empty list, or one
        // where every entry fails, gives def.
        for (ServerCommonBean bean : beans) {
            try {
                T item = gson.fromJson(bean.getData(), cls);
                if (item != null) {
                    reportShown(bean);
                    return item;
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        return def;
    }

    /**
     * One field of the key's first entry read as T, or def.
     */
    public <T> T getConfig(String key, String field, T def, Class<T> cls) {
        List<ServerCommonBean> beans = getBeans(key);
        if (beans == null || beans.isEmpty()) {
            return def;
        }
        // The first entry is reported before its data is parsed, even when def is returned in the
        // end.
        reportShown(beans.get(0));
        try {
            JsonObject data = JsonParser.parseString(beans.get(0).getData()).getAsJsonObject();
            JsonElement value = data.get(field);
            // E.g. data {"a":3} with field "a" and Integer.class gives 3, and field "b" gives def;
            // malformed data, or data that is not an object, also gives def through the catch.
            return value == null ? def : gson.fromJson(value, cls);
        } catch (RuntimeException e) {
            return def;
        }
    }
}
