/*
 * Base for a named debug button: subclasses supply onClick, and the name is fixed at construction.
 */
package com.ralbetec.jalnoren.ds.base.widget;

/**
 * A debug page button: a name and the action run on a tap.
 */
public abstract class WidgetButton {

    private final String name;

    public WidgetButton(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public abstract void onClick();
}
