/*
 * Read-only. For update actions, arg1 is the update code that SoftUpdateModel sends to the server
 * to look up the download.
 */
package com.ralbetec.android.config.library.bean;

/**
 * A button of a config dialog: its action (NoRemind, SoftUpdate, MandatoryUpdate,
 * TargetComment, ...) and two arguments.
 */
public class ServerButtonBean {
    private String actionCode;
    private String arg1;
    private String arg2;

    public String getActionCode() {
        return actionCode;
    }

    public String getArg1() {
        return arg1;
    }

    public String getArg2() {
        return arg2;
    }
}
