/*
 * Inherits the event, title parameter and cache key of ConfigShowReport and changes only the
 * counted action.
 */
package com.ralbetec.android.config.library.bean.report.wrap;

/**
 * A config item clicked: counted with its shows, as the "click" parameter.
 */
public class ConfigClickReport extends ConfigShowReport {

    public ConfigClickReport(String title) {
        super(title);
    }

    @Override
    public String getAddedAction() {
        return "click";
    }
}
