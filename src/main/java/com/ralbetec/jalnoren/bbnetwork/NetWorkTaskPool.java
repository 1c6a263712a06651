/*
 * Holds one process-wide map from task name to INetwork so NetworkManager can reuse a configured
 * network for each name. The instance is created lazily through the holder-class idiom, and
 * getAllTask hands out the live map rather than a copy.
 */
package com.ralbetec.jalnoren.bbnetwork;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class NetWorkTaskPool {

    private Map<String, INetwork> tasks = new ConcurrentHashMap<>();

    private NetWorkTaskPool() {

    }

    public static NetWorkTaskPool getInstance() {
        return Holder.INSTANCE;
    }

    public void add(String name, INetwork network) {
        if (tasks == null) {
            tasks = new ConcurrentHashMap<>();
        }
        tasks.put(name, network);
    }

    public INetwork get(String name) {
        if (tasks == null || tasks.isEmpty()) {
            return null;
        }
        return tasks.get(name);
    }

    public Map<String, INetwork> getAllTask() {
        return tasks;
    }

    private static class Holder {
        private static final NetWorkTaskPool INSTANCE = new NetWorkTaskPool();
    }

}
