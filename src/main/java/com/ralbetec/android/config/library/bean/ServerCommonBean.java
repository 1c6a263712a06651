/*
 * A plain data holder for one configuration entry, with a getter and setter for each field and no
 * other logic. Nothing checks the values together, so no setter ties startTime to endTime or
 * percentValue to isPercent.
 */
package com.ralbetec.android.config.library.bean;

public class ServerCommonBean {

    private String dotTag;
    private String data;
    private long startTime;
    private long endTime;
    private String abValue;
    /**
     * This is an int rather than a boolean, as is isUiAB, so nothing limits either to 0 and 1.
     */
    private int isPercent;
    private int percentValue;
    private int configID;
    private int configVerID;
    private boolean showData;
    private int isUiAB;
    /**
     * Its setter is named setTargetReported, dropping the "is" prefix, so bean-style introspection
     * sees a property called targetReported.
     */
    private boolean isTargetReported;

    public String getDotTag() {
        return dotTag;
    }

    public void setDotTag(String dotTag) {
        this.dotTag = dotTag;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getAbValue() {
        return abValue;
    }

    public void setAbValue(String abValue) {
        this.abValue = abValue;
    }

    public int getIsPercent() {
        return isPercent;
    }

    public void setIsPercent(int isPercent) {
        this.isPercent = isPercent;
    }

    public int getPercentValue() {
        return percentValue;
    }

    public void setPercentValue(int percentValue) {
        this.percentValue = percentValue;
    }

    public int getConfigID() {
        return configID;
    }

    public void setConfigID(int configID) {
        this.configID = configID;
    }

    public int getConfigVerID() {
        return configVerID;
    }

    public void setConfigVerID(int configVerID) {
        this.configVerID = configVerID;
    }

    public boolean isShowData() {
        return showData;
    }

    public void setShowData(boolean showData) {
        this.showData = showData;
    }

    public int getIsUiAB() {
        return isUiAB;
    }

    public void setIsUiAB(int isUiAB) {
        this.isUiAB = isUiAB;
    }

    public boolean isTargetReported() {
        return isTargetReported;
    }

    public void setTargetReported(boolean targetReported) {
        isTargetReported = targetReported;
    }
}
