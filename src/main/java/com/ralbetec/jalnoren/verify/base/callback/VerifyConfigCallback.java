/*
 * Storage of the lock and pass timestamps; VerifyConfig falls back to DefaultConfigCallback when
 * none is set and writes the current time through the save methods.
 */
package com.ralbetec.jalnoren.verify.base.callback;

/**
 * Settings the host app gives the parental check; VerifyConfig reads the lock and avoid windows
 * through it.
 */
public interface VerifyConfigCallback {

    /** Time of the last lock, in ms; 0 when never locked. */
    long getLockTime();

    void saveLockTime(long time);

    /** Time of the last passed check, in ms; 0 when none. */
    long getPassTime();

    void savePassTime(long time);
}
