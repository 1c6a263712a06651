/*
 * Maps module names to analysis modules for the whole process. Modules add themselves with
 * registerModule, and helpers fetch them by name. The ConcurrentHashMap lets any thread register
 * or look up without locking. A second registration under the same name replaces the first, an
 * unknown name gives null, and a null name or module throws NullPointerException.
 */
package com.ralbetec.android.analysis;

import com.ralbetec.android.analysis.interfaces.IBBAnalysis;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The analysis modules by name ("analysis_sharjah", ...), registered when they start.
 */
public class BBAnalysis {
    private static final BBAnalysis instance = new BBAnalysis();
    private final Map<String, IBBAnalysis> modules = new ConcurrentHashMap<>();

    public static BBAnalysis getInstance() {
        return instance;
    }

    public void registerModule(String name, IBBAnalysis module) {
        modules.put(name, module);
    }

    public IBBAnalysis getModuleInfo(String name) {
        return modules.get(name);
    }
}
