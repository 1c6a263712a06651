/*
 * Process-wide singleton that attaches the system download and package-install broadcast receivers
 * to a Context. registerReceiver creates one SystemDownloadReceiver and one SystemPackageReceiver
 * and registers both on the given context. It stores them in receiverMap under a key made from the
 * context's class name and hash code. unregisterReceiver builds the same key to find and
 * unregister them, so both calls must receive the same Context instance. receiverMap is a plain
 * HashMap with no locking.
 */
package com.ralbetec.jalnoren.ad.apibase.receiver;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.ralbetec.jalnoren.ad.core.internal.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 广播工具
 */
public class ReceiverManager {

    /**
     * Key "class name-hashCode" of a context, mapped to the receivers registered on that context.
     */
    private Map<String, List<BroadcastReceiver>> receiverMap = new HashMap<>();

    public static ReceiverManager getDefault() {
        return SingletonHolder.instance;
    }

    /**
     * Holder idiom: the instance is created on the first getDefault call, and class initialization
     * makes this creation thread-safe.
     */
    private static class SingletonHolder {
        private static final ReceiverManager instance = new ReceiverManager();
    }

    /**
     * 注册广播
     */
    public void registerReceiver(Context context) {
        try {
            // Example key: "com.example.MainActivity-12345"; the same context object yields the
            // same key as long as its hashCode stays the same.
            String key = context.getClass().getName() + "-" + context.hashCode();
            LogUtil.e("BbAd", () -> "注册广播: " + key);
            BroadcastReceiver downloadReceiver = new SystemDownloadReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
            intentFilter.addAction(DownloadManager.ACTION_NOTIFICATION_CLICKED);
            context.registerReceiver(downloadReceiver, intentFilter);

            BroadcastReceiver packageReceiver = new SystemPackageReceiver();
            IntentFilter intentFilter2 = new IntentFilter();
            intentFilter2.addAction(Intent.ACTION_PACKAGE_ADDED);
            // Package-added broadcasts carry a "package:" data URI, so a filter without this
            // scheme would not match them.
            intentFilter2.addDataScheme("package");
            context.registerReceiver(packageReceiver, intentFilter2);

            List<BroadcastReceiver> receivers = new ArrayList<>();
            receivers.add(downloadReceiver);
            receivers.add(packageReceiver);
            // Stored only after both registrations succeed; if either registerReceiver call
            // throws, nothing is recorded for this key.
            receiverMap.put(key, receivers);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 注销广播
     */
    public void unregisterReceiver(Context context) {
        try {
            // Must be built exactly as in registerReceiver, or the lookup finds nothing and no
            // receiver is unregistered.
            String key = context.getClass().getName() + "-" + context.hashCode();
            List<BroadcastReceiver> receivers = receiverMap.get(key);
            if (receivers != null) {
                boolean removedSys = false;
                Iterator<BroadcastReceiver> iterator = receivers.iterator();
                while (iterator.hasNext()) {
                    BroadcastReceiver receiver = iterator.next();
                    // Only the two system receiver types are unregistered; removing through the
                    // iterator avoids a ConcurrentModificationException while looping.
                    if (receiver instanceof SystemDownloadReceiver
                            || receiver instanceof SystemPackageReceiver) {
                        removedSys = true;
                        context.unregisterReceiver(receiver);
                        iterator.remove();
                    }
                }
                // The map entry is dropped only when at least one receiver was unregistered.
                if (removedSys) {
                    receiverMap.remove(key);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
