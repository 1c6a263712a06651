/*
 * Base for a named debug switch: subclasses hold the state themselves, report it through getValue
 * and react to flips in changeSwitch.
 */
package com.ralbetec.jalnoren.ds.base.widget;

/**
 * A debug page switch: a name, its current value and the action run when it is flipped.
 */
public abstract class WidgetSwitch {

    private final String name;

    public WidgetSwitch(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public abstract void changeSwitch(boolean isOn);

    public abstract boolean getValue();
}
