/*
 * Holds an activity name and a state. The state can only be set to "start", and this class has no
 * getter for it.
 */
package com.jalnoren.aiolos.pojo;

/**
 * An activity that was started and not yet stopped, reported when a foreground time looks wrong.
 */
public class ErrorLifeInfo {
    private String actName;
    private String state;

    public String getActName() {
        return actName;
    }

    public void setActName(String actName) {
        this.actName = actName;
    }

    public void setStartState() {
        this.state = "start";
    }
}
