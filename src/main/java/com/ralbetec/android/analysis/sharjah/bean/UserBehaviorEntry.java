/*
 * Holds a mutable record that BBSharjahAnalysis fills through setters and then files or uploads.
 * setParams and clone copy the parameter map into a new HashMap, and clone also copies the nested
 * Read. A copy can therefore change without touching the original's map or reading data, though
 * the page entries stay shared by reference.
 */
package com.ralbetec.android.analysis.sharjah.bean;

import java.util.HashMap;
import java.util.Map;

/**
 * One behaviour record: a page jump (no event code) or a custom event, with its pages, time and
 * reading data. It is stored as JSON until uploaded.
 */
public class UserBehaviorEntry implements Cloneable {
    /** Row id in the Sharjah database; not sent. */
    public transient long id;
    private String eventCode;
    private String eventType;
    private String sessionID;
    private String deviceId;
    /**
     * Creation time in epoch milliseconds, as BBSharjahAnalysis sets it from
     * System.currentTimeMillis.
     */
    private long createDate;
    private String pageName;
    /**
     * Previous and current page of a path record; both are null for records made without a path.
     */
    private PagePathDataEntry prePage;
    private PagePathDataEntry curPage;
    private boolean outSide;
    /**
     * Set together only by setReal; for reading records, realTime equals the read's beginTime.
     */
    private boolean realTag;
    private long realTime;
    private int realNumCount;
    private Map<String, String> params;
    /**
     * Created with the entry and never reassigned outside clone, so callers fill its fields in
     * place through getRead.
     */
    private Read read = new Read();

    public String getEventCode() {
        return eventCode;
    }

    public void setEventCode(String eventCode) {
        this.eventCode = eventCode;
    }

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public String getSessionID() {
        return sessionID;
    }

    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public String getPageName() {
        return pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public void setPath(PagePathDataEntry prePage, PagePathDataEntry curPage) {
        this.prePage = prePage;
        this.curPage = curPage;
    }

    public void setReal(boolean outSide, boolean realTag, long realTime, int realNumCount) {
        this.outSide = outSide;
        this.realTag = realTag;
        this.realTime = realTime;
        this.realNumCount = realNumCount;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public void setParams(Map<String, String> params) {
        // A null map stays null rather than becoming empty.
        this.params = params == null ? null : new HashMap<>(params);
    }

    public Read getRead() {
        return read;
    }

    @Override
    public Object clone() {
        try {
            // super.clone copies every field shallowly, including id and the page entries; the
            // next two lines replace the shared Read and map with copies.
            UserBehaviorEntry copy = (UserBehaviorEntry) super.clone();
            copy.read = read == null ? null : read.copy();
            copy.params = params == null ? null : new HashMap<>(params);
            return copy;
        } catch (CloneNotSupportedException e) {
            // Cannot happen, since the class implements Cloneable, so it is raised as an
            // AssertionError.
            throw new AssertionError(e);
        }
    }

    /** How the user read the page: when and how reading began, what was read, and for how long. */
    public static class Read {
        public int beginType;
        public long beginTime;
        public String wordCount;
        public int readStart;
        public int readEnd;
        public int readRightTime;
        public int readStatus;
        /**
         * Set only through setPageSecond and carried over by copy.
         */
        private int pageSecond;

        public void setPageSecond(int pageSecond) {
            this.pageSecond = pageSecond;
        }

        /**
         * Package-private so clone can use it; wordCount is shared, as Java strings are immutable.
         */
        Read copy() {
            Read copy = new Read();
            copy.beginType = beginType;
            copy.beginTime = beginTime;
            copy.wordCount = wordCount;
            copy.readStart = readStart;
            copy.readEnd = readEnd;
            copy.readRightTime = readRightTime;
            copy.readStatus = readStatus;
            copy.pageSecond = pageSecond;
            return copy;
        }
    }
}
