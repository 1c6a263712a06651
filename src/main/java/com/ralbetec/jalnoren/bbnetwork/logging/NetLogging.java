/*
 * Plain mutable record that ILoggingListener receives at onStart and onEnd. Fields start at Java
 * defaults: null strings, zero times and lengths, and state 0. A record read at onStart may
 * therefore still lack response data.
 */
package com.ralbetec.jalnoren.bbnetwork.logging;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One request's log record: what was sent, what came back, the errors and the state
 * (0 pending, 1 success, 2 error).
 */
public class NetLogging {
    private long startTime;
    private long endTime;
    private String url;
    private String protocol;
    private String method;
    private String contentType;
    private long contentLength;
    private String requestParameters;
    /**
     * Final and created with the record, so getErrors never returns null. It returns the live
     * list, so callers see later additions and can change it.
     */
    private final List<String> errors = new ArrayList<>();
    /**
     * A separate field, not computed from startTime and endTime; it stays 0 unless set.
     */
    private long timeConsuming;
    /**
     * Null until set; the setter keeps the given map itself rather than a copy.
     */
    private HashMap<String, String> headers;
    private String responseContent;
    /**
     * Defaults to 0, the pending state, until setState changes it.
     */
    private int state;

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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getProtocol() {
        return protocol;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public long getContentLength() {
        return contentLength;
    }

    public void setContentLength(long contentLength) {
        this.contentLength = contentLength;
    }

    public String getRequestParameters() {
        return requestParameters;
    }

    public void setRequestParameters(String requestParameters) {
        this.requestParameters = requestParameters;
    }

    public List<String> getErrors() {
        return errors;
    }

    /**
     * Errors are kept in arrival order, and duplicates are kept.
     */
    public void addError(String error) {
        errors.add(error);
    }

    public long getTimeConsuming() {
        return timeConsuming;
    }

    public void setTimeConsuming(long timeConsuming) {
        this.timeConsuming = timeConsuming;
    }

    public HashMap<String, String> getHeaders() {
        return headers;
    }

    public void setHeaders(HashMap<String, String> headers) {
        this.headers = headers;
    }

    public String getResponseContent() {
        return responseContent;
    }

    public void setResponseContent(String responseContent) {
        this.responseContent = responseContent;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
