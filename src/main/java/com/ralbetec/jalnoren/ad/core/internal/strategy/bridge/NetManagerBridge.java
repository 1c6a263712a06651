/*
 * Holds one process-wide network manager that the strategy layer installs, and forwards report
 * URLs to it. Calls to getUrl made before setNetManager are dropped, not queued, and a later
 * setNetManager replaces the earlier manager.
 */
package com.ralbetec.jalnoren.ad.core.internal.strategy.bridge;

/** Lets the core fire report URLs through the strategy's network manager without depending on it. */
public class NetManagerBridge {
    private static final NetManagerBridge INSTANCE = new NetManagerBridge();
    private INetManager netManager;

    public static NetManagerBridge getInstance() {
        return INSTANCE;
    }

    public void setNetManager(INetManager netManager) {
        this.netManager = netManager;
    }

    /** Calls a report URL; nothing happens before the strategy's network manager is made. */
    public void getUrl(String url) {
        // Null and empty URLs are dropped as well.
        if (netManager != null && url != null && !url.isEmpty()) {
            netManager.getUrl(url);
        }
    }

    public interface INetManager {
        void getUrl(String url);
    }
}
