/*
 * One start-up step, ordered by its priority and named by its tag; stopProcess halts it.
 */
package com.ralbetec.jalnoren.baseservice.template;

import android.app.Activity;
import android.os.Bundle;

/**
 * 启动步骤
 */
public interface IStartProcess {

    /** Steps run from the lowest priority up. */
    int getPriority();

    /**
     * The name under which the step's completion is reported.
     */
    String getTag();

    /**
     * Runs the step; it is finished by markDone(tag), whatever it returns.
     */
    boolean startProcess(Activity activity, Bundle bundle);

    void stopProcess();
}
