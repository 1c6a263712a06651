/*
 * Collects behaviour records in memory and appends them to a log file on demand.
 * syncFilterDevelopmentHistoryToList drops records whose page name fully matches the regular
 * expression in prefixPageNameFilter, and tags and keeps the rest. coerceUploadReport writes each
 * kept record as one JSON line to the end of the file, then empties the list. Both methods are
 * synchronized, so records cannot be added while the list is being written.
 */
package com.ralbetec.android.analysis.sharjah.logic;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.ralbetec.android.analysis.sharjah.BBSharjahAnalysis;
import com.ralbetec.android.analysis.sharjah.bean.UserBehaviorEntry;
import com.ralbetec.android.base.BBModuleManager;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The local history of behaviour records (the "development history"), for looking at what was
 * recorded on the device: records of pages that the config's prefixPageNameFilter does not
 * exclude are kept and written to sharjah_history.log in the files folder.
 */
public class UserDevelopmentHistroyAnalyticsLogic {
    static final String FILE_NAME = "sharjah_history.log";
    private final List<UserBehaviorEntry> history = new ArrayList<>();

    public synchronized void syncFilterDevelopmentHistoryToList(UserBehaviorEntry entry, String eventType) {
        String filter = BBSharjahAnalysis.getAnalysisModuleConfigBuildBean().getPrefixPageNameFilter();
        String pageName = entry.getPageName();
        // String.matches needs the whole name to match, so a prefix filter only works with a
        // trailing .*. An empty filter or a null page name keeps the record.
        if (!TextUtils.isEmpty(filter) && pageName != null && pageName.matches(filter)) {
            return;
        }
        entry.setEventType(eventType);
        history.add(entry);
    }

    public synchronized void coerceUploadReport() {
        if (history.isEmpty()) {
            return;
        }
        File file = new File(BBModuleManager.getContext().getFilesDir(), FILE_NAME);
        Gson gson = new Gson();
        // Opened in append mode, so earlier lines stay. On an IOException the list is not cleared,
        // so all its records are written again on the next call.
        try (FileWriter writer = new FileWriter(file, true)) {
            for (UserBehaviorEntry entry : history) {
                writer.write(gson.toJson(entry));
                writer.write("\n");
            }
            history.clear();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
