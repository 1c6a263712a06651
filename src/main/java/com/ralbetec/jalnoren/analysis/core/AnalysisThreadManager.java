/*
 * Holds one shared AnalysisThreadManager built when the class loads; its thread behaviour comes
 * from BaseAnalysisThreadManager, and this subclass only supplies the tag.
 */
package com.ralbetec.jalnoren.analysis.core;

/**
 * The one analysis thread that RecordEventManager posts its saves and records to, in call order.
 */
public class AnalysisThreadManager extends BaseAnalysisThreadManager {

    /**
     * Eager singleton, so getInstance always returns this same object.
     */
    private static final AnalysisThreadManager instance = new AnalysisThreadManager();

    public static AnalysisThreadManager getInstance() {
        return instance;
    }

    @Override
    protected String getThreadTag() {
        // Fixed label that BaseAnalysisThreadManager receives through getThreadTag.
        return "AnalysisThread";
    }
}
