/*
 * Callback for the outcome of one remote config fetch.
 */
package com.jalnoren.plugin.remoteconfig;

public interface RemoteConfigListener {
    /**
     * Whether the remote config was fetched; its values are applied when it was.
     */
    void onFetchResult(boolean success);
}
