/*
 * The host implements this for a click. RecommendsCallbackImpl reads filterCallback to decide
 * whether to wait for next().
 */
package com.ralbetec.jalnoren.wmrecommend.core.interfaces;

import java.util.Map;

/**
 * Told of each state of a click (4 download asked, 5 already downloading, 6 downloaded); its
 * filterCallback says whether the SDK goes on with the action itself.
 */
public interface IClickActionCallback {
    void actionState(int state, Map<String, String> map);

    boolean filterCallback();
}
