/*
 * Mutable row of per-session active time. DeviceReporter sends sessionID, createDate, seconds,
 * totalSeconds and isUpdate as sid, ctm, sec, tse and upd. InitReporter sends sessionID and
 * seconds as sid and sec. isUpdate is stored as an int.
 */
package com.jalnoren.aiolos.pojo;

/**
 * Foreground seconds of one session, stored until the device report sends them.
 */
public class UserActiveBean {
    private String sessionID;
    private long createDate;
    private int isUpdate;
    private long seconds;
    private long totalSeconds;

    public String getSessionID() {
        return sessionID;
    }

    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }

    public long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public int getIsUpdate() {
        return isUpdate;
    }

    public void setIsUpdate(int isUpdate) {
        this.isUpdate = isUpdate;
    }

    public long getSeconds() {
        return seconds;
    }

    public void setSeconds(long seconds) {
        this.seconds = seconds;
    }

    public long getTotalSeconds() {
        return totalSeconds;
    }

    public void setTotalSeconds(long totalSeconds) {
        this.totalSeconds = totalSeconds;
    }
}
