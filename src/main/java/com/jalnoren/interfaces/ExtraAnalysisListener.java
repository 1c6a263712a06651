/*
 * Callback that receives a map of string key-value pairs through onRefresh.
 */
package com.jalnoren.interfaces;

import java.util.Map;

public interface ExtraAnalysisListener {
    void onRefresh(Map<String, String> map);
}
