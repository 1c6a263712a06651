/*
 * The contract that BBAnalysis stores and the helpers call. It has lifecycle hooks, two event
 * forms each with optional target modes, and page start and end marks. One event form takes a
 * parameter map; the other takes a single key and value with a type.
 */
package com.ralbetec.android.analysis.interfaces;

import android.content.Context;

import com.ralbetec.android.analysis.mode.AnalysisModuleTypeMode;

import java.util.Map;

/**
 * An analysis module of the BBAnalysis registry.
 */
public interface IBBAnalysis {

    void onStart(Context context);

    void onStop(Context context);

    void eventPot(String eid, Map<String, String> pot, AnalysisModuleTypeMode... modes);

    void eventPot(String eid, String key1, String pot, int type, AnalysisModuleTypeMode... modes);

    void onPageStart(String pageName);

    void onPageEnd(String pageName);
}
