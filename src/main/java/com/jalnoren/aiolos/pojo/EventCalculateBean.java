/*
 * An event line that also carries a count.
 */
package com.jalnoren.aiolos.pojo;

/**
 * A counted event: calls with the same id and arguments add up in count.
 */
public class EventCalculateBean extends EventBean {
    private int count;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /** What makes two calls the same event: id and both arguments. */
    public String getMd5Arg() {
        // The key is plain joined text, not a hash, and null arguments become the text null: id x
        // with no arguments gives x_null_null.
        return getEventid() + "_" + getEventArg1() + "_" + getEventArg2();
    }
}
