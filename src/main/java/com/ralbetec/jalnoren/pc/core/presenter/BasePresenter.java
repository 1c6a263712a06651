/*
 * Holds the view handed to attach; it stays null until attach has run.
 */
package com.ralbetec.jalnoren.pc.core.presenter;

/**
 * Presenter of a parent-centre page, bound to its view.
 */
public class BasePresenter<T> {

    protected T view;

    public void attach(T view) {
        this.view = view;
    }
}
