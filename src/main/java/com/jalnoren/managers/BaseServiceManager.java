/*
 * Singleton whose removeRubbish walks the app's cache and external files directories on a worker
 * thread and deletes every file ending in .tmp, at any depth.
 */
package com.jalnoren.managers;

import com.jalnoren.app.App;
import com.ralbetec.jalnoren.base.proxy.ThreadManager;
import com.ralbetec.jalnoren.base.thread.TaskDisposable;

import java.io.File;

/**
 * 基础服务: background house-keeping of the app's files.
 */
public class BaseServiceManager {

    private static final BaseServiceManager INSTANCE = new BaseServiceManager();
    /** Unfinished downloads left behind by an earlier run. */
    private static final String RUBBISH_SUFFIX = ".tmp";

    public static BaseServiceManager get() {
        return INSTANCE;
    }

    /** Deletes the leftover temporary files off the main thread; the task can be cancelled. */
    public TaskDisposable removeRubbish() {
        // Both directories are resolved on the calling thread before the task starts;
        // getExternalFilesDir may give null, which delete ignores.
        final File cache = App.get().getCacheDir();
        final File external = App.get().getExternalFilesDir(null);
        return ThreadManager.run(() -> {
            delete(cache);
            delete(external);
        });
    }

    private static void delete(File dir) {
        // Directories are descended but never removed: cache/a/b.tmp is deleted, while cache/a
        // stays.
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            // An interrupted thread stops the walk at the next file and leaves the rest in place.
            if (Thread.currentThread().isInterrupted()) {
                return;
            }
            if (file.isDirectory()) {
                delete(file);
            } else if (file.getName().endsWith(RUBBISH_SUFFIX)) {
                file.delete();
            }
        }
    }
}
