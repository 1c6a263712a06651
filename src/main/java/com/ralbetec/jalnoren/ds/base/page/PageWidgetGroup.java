/*
 * Base for a debug page. The constructor fixes the title and description, and the subclass's init
 * fills the widget list through addWidget.
 */
package com.ralbetec.jalnoren.ds.base.page;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the debug system: a title, a description and the widgets that {@link #init()} adds.
 */
public abstract class PageWidgetGroup {

    private final String title;
    private final String desc;
    private final List<Object> widgets = new ArrayList<>();

    public PageWidgetGroup(String title) {
        // With only one argument, the title also serves as the description.
        this(title, title);
    }

    public PageWidgetGroup(String title, String desc) {
        this.title = title;
        this.desc = desc;
    }

    /** Adds the page's widgets; called when the page is opened. */
    public abstract void init();

    public void addWidget(Object widget) {
        widgets.add(widget);
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public List<Object> getWidgets() {
        // Returns the live list rather than a copy; the list accepts widgets of any type.
        return widgets;
    }
}
