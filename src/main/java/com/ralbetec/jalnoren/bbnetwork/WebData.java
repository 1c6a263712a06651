/*
 * Mutable pair of a page URL and its header map. The setter stores the given map itself, so
 * changes made by the holder and by signing code are shared.
 */
package com.ralbetec.jalnoren.bbnetwork;

import java.util.Map;

/**
 * A web page's URL and the headers to load it with; INetwork.initWebData signs both in place.
 */
public class WebData {
    private String url;
    private Map<String, String> headers;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }
}
