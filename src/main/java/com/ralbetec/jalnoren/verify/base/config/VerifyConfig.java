/*
 * One shared instance holds the check's settings and asks its callback for the stored timestamps.
 * ipcLock and markPassed write the current time, and isLock and avoidVerify compare that time with
 * lockMaxTime and avoidVerifyTime. Setters change only this process's instance, while the
 * timestamps live wherever the callback keeps them.
 */
package com.ralbetec.jalnoren.verify.base.config;

import com.ralbetec.jalnoren.verify.base.callback.DefaultConfigCallback;
import com.ralbetec.jalnoren.verify.base.callback.VerifyConfigCallback;

/**
 * Settings of the parental check: error limit, lock after too many errors, avoid window after a
 * passed check, title and voice.
 */
public class VerifyConfig {

    private static final VerifyConfig INSTANCE = new VerifyConfig();

    private VerifyConfigCallback callback;
    /**
     * Default lock length of 60000 ms.
     */
    private long lockMaxTime = 60 * 1000;
    private int maxErrorTime = 3;
    private CharSequence title;
    private boolean google;
    /**
     * Off by default, and avoidVerifyTime starts at 0, so avoidVerify() stays false until both are
     * set.
     */
    private boolean avoidVerify;
    private long avoidVerifyTime;
    /**
     * -1 when no voice is set.
     */
    private int imageVoiceId = -1;

    public static VerifyConfig get() {
        return INSTANCE;
    }

    /**
     * Locks the check from now on for lockMaxTime, across processes.
     */
    public static void ipcLock() {
        get().getCallback().saveLockTime(System.currentTimeMillis());
    }

    /**
     * Starts the avoid window: a check asked for within avoidVerifyTime passes without showing.
     */
    public static void markPassed() {
        get().getCallback().savePassTime(System.currentTimeMillis());
    }

    public boolean isLock() {
        long lockTime = getCallback().getLockTime();
        // A stored 0 means never locked. Example: a lock at 1000 checked at 31000 gives a gap of
        // 30000 < 60000, so it is still locked; at 61000 the gap equals lockMaxTime and the lock
        // has ended.
        return lockTime > 0 && System.currentTimeMillis() - lockTime < lockMaxTime;
    }

    public boolean avoidVerify() {
        long passTime = getCallback().getPassTime();
        // Example with avoidVerifyTime 5000: a pass at 10000 asked about at 14000 gives a gap of
        // 4000 < 5000, so the check is skipped.
        return avoidVerify && passTime > 0 && System.currentTimeMillis() - passTime < avoidVerifyTime;
    }

    private VerifyConfigCallback getCallback() {
        // Created lazily on first use, so a callback set before then is never replaced;
        // setCallback(null) brings back the default on the next call.
        if (callback == null) {
            callback = new DefaultConfigCallback();
        }
        return callback;
    }

    public void setCallback(VerifyConfigCallback callback) {
        this.callback = callback;
    }

    public void setLockMaxTime(long lockMaxTime) {
        this.lockMaxTime = lockMaxTime;
    }

    public int getMaxErrorTime() {
        return maxErrorTime;
    }

    public void setMaxErrorTime(int maxErrorTime) {
        this.maxErrorTime = maxErrorTime;
    }

    public CharSequence getTitle() {
        return title;
    }

    public void setTitle(CharSequence title) {
        this.title = title;
    }

    public boolean isGoogle() {
        return google;
    }

    public void setGoogle(boolean google) {
        this.google = google;
    }

    public void setAvoidVerify(boolean avoidVerify) {
        this.avoidVerify = avoidVerify;
    }

    public void setAvoidVerifyTime(long avoidVerifyTime) {
        this.avoidVerifyTime = avoidVerifyTime;
    }

    public int getImageVoiceId() {
        return imageVoiceId;
    }

    public void setImageVoiceId(int imageVoiceId) {
        this.imageVoiceId = imageVoiceId;
    }
}
