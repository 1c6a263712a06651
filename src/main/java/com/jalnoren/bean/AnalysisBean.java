/*
 * A mutable analytics record whose clone copies all five string fields; strings are immutable, so
 * the copy can be changed without touching the original.
 */
package com.jalnoren.bean;

/**
 * One analytics event to send: its status, api tag and up to three values.
 */
public class AnalysisBean implements Cloneable {

    public String status;
    public String apiTag;
    public String str1;
    public String str2;
    public String str3;

    @Override
    public AnalysisBean clone() {
        try {
            return (AnalysisBean) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
