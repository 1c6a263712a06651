/*
 * Holds one process-wide HashMap from broadcast action to its receivers, reached through
 * SingletonHolder.instance. The map has no synchronization of its own.
 */
package com.ralbetec.jalnoren.wmrecommend.core.receiver;

import android.content.BroadcastReceiver;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReceiverRegistry {

    public Map<String, List<BroadcastReceiver>> receiversByAction;

    public ReceiverRegistry() {
        receiversByAction = new HashMap<>();
    }

    public static class SingletonHolder {
        public final static ReceiverRegistry instance = new ReceiverRegistry();
    }

}
