/*
 * Shared mutable state that postIfChanged reads and writes; it starts at 0, the NONE state.
 */
package com.ralbetec.android.networkchange;

public class Constant {
    /**
     * The last network state posted (see NetWorkStateUtil).
     */
    public static int oldNetWorkState;
}
