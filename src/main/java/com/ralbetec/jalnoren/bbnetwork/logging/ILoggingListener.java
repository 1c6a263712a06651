/*
 * Notified with a NetLogging record when a request starts and when it ends.
 */
package com.ralbetec.jalnoren.bbnetwork.logging;

public interface ILoggingListener {
    void onStart(NetLogging netLogging);

    void onEnd(NetLogging netLogging);
}
