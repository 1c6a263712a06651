/*
 * Keeps per-session active-time rows as one JSON map in LocalStorage, keyed by session id in
 * insertion order. Every operation loads the whole map, changes it and writes it back under this
 * object's lock, so calls on the one instance do not lose each other's updates. delete runs after
 * a send and removes only the rows that have not changed since queryAll read them.
 */
package com.jalnoren.aiolos.data;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalnoren.aiolos.Aiolos;
import com.jalnoren.aiolos.interfaces.BatchInsertCallback;
import com.jalnoren.aiolos.interfaces.InsertCallback;
import com.jalnoren.aiolos.pojo.UserActiveBean;
import com.jalnoren.aiolos.util.LocalStorage;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The foreground time of each session (UserActiveBean rows by session id), kept in the Aiolos
 * store until the device report has sent them.
 */
public class ActiveDataStore {
    private static final String KEY = "AIOLOS_USER_ACTIVE";
    private static final ActiveDataStore instance = new ActiveDataStore();

    public static ActiveDataStore getInstance() {
        return instance;
    }

    /** Not ready until the Aiolos has its context. */
    public boolean isNotReady() {
        return Aiolos.getInstance().getContext() == null;
    }

    private Map<String, UserActiveBean> load() {
        String json = LocalStorage.getString2(KEY, "");
        Map<String, UserActiveBean> rows = json.isEmpty() ? null
                : new Gson().fromJson(json, new TypeToken<LinkedHashMap<String, UserActiveBean>>() {
                }.getType());
        // An empty string, or a null result from Gson, gives a fresh empty map, so callers never
        // see null.
        return rows == null ? new LinkedHashMap<>() : rows;
    }

    private void save(Map<String, UserActiveBean> rows) {
        // An empty map removes the key instead of storing "{}", and load then returns the empty
        // default.
        if (rows.isEmpty()) {
            LocalStorage.remove2(KEY);
        } else {
            LocalStorage.putString2(KEY, new Gson().toJson(rows));
        }
    }

    public synchronized void insert(UserActiveBean bean, InsertCallback callback) {
        try {
            Map<String, UserActiveBean> rows = load();
            // A row with the same session id replaces the stored one.
            rows.put(bean.getSessionID(), bean);
            save(rows);
        } catch (RuntimeException e) {
            callback.onFailure();
            return;
        }
        callback.onSuccess();
    }

    public synchronized void insertBatch(List<UserActiveBean> beans, BatchInsertCallback callback) {
        try {
            Map<String, UserActiveBean> rows = load();
            for (UserActiveBean bean : beans) {
                rows.put(bean.getSessionID(), bean);
            }
            save(rows);
            // Reports the beans given and the rows now stored: two new sessions added to three
            // stored give (2, 5), and if one of them matches a stored id, (2, 4). Unlike insert,
            // this call is inside the try, so an exception it throws also reaches onFailure.
            callback.onSuccess(beans.size(), rows.size());
        } catch (RuntimeException e) {
            callback.onFailure();
        }
    }

    public synchronized void update(UserActiveBean bean) {
        Map<String, UserActiveBean> rows = load();
        // Rows that are not already stored are ignored, so update never adds a session.
        if (rows.containsKey(bean.getSessionID())) {
            rows.put(bean.getSessionID(), bean);
            save(rows);
        }
    }

    public synchronized List<UserActiveBean> queryAll() {
        // A copy in insertion order; changing it does not touch the store.
        return new ArrayList<>(load().values());
    }

    /** Drops the sent rows, keeping a session whose time grew since it was read. */
    public synchronized void delete(List<UserActiveBean> sent) {
        Map<String, UserActiveBean> rows = load();
        for (UserActiveBean bean : sent) {
            UserActiveBean now = rows.get(bean.getSessionID());
            // Example: a row read at 30 seconds that still holds 30 is removed; if it has grown to
            // 45, it stays for the next report.
            if (now != null && now.getTotalSeconds() == bean.getTotalSeconds()) {
                rows.remove(bean.getSessionID());
            }
        }
        save(rows);
    }
}
