/*
 * A container for one server reply: untyped config data next to version and statistics objects,
 * each exposed only through a plain getter and setter.
 */
package com.ralbetec.android.config.library.bean;

public class ServerData {

    /**
     * This is held as Object, so callers must cast or convert it to the shape they expect.
     */
    private Object configData;
    private VerData verData;
    private StatData statData;

    public Object getConfigData() {
        return configData;
    }

    public void setConfigData(Object configData) {
        this.configData = configData;
    }

    public VerData getVerData() {
        return verData;
    }

    public void setVerData(VerData verData) {
        this.verData = verData;
    }

    public StatData getStatData() {
        return statData;
    }

    public void setStatData(StatData statData) {
        this.statData = statData;
    }

}
