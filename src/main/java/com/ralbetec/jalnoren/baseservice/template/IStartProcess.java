package com.ralbetec.jalnoren.baseservice.template;

import android.app.Activity;
import android.os.Bundle;

/**
 * 启动步骤
 */
public interface IStartProcess {

    /** Steps run from the lowest priority up. */
    int getPriority();

    String getTag();

    /**
     * Runs the step. True: the step goes on and is finished by markDone(tag); false: it is done.
     */
    boolean startProcess(Activity activity, Bundle bundle);

    void stopProcess();
}
