/*
 * Each actionState call carries two continuations, so a handler can defer its decision and run one
 * of them later.
 */
package com.jalnoren.interfaces;

import java.util.Map;

/**
 * Handles the states of a click on an own product (1 market, 2 install, 3 open, 4 download, 5
 * downloading, 6 downloaded, 7 installed); next and cancel go on with or drop the click.
 */
public interface IWeMediaClickCallback {
    boolean filterCallback();

    void actionState(int state, Map<String, String> map, Runnable next, Runnable cancel);
}
