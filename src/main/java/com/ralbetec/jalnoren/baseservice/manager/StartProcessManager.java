/*
 * Runs the registered IStartProcess steps in ascending getPriority order, and equal priorities
 * keep the order they were added because the sort is stable. startProcess sorts the steps and
 * begins. runNext starts steps until one is left pending, and markDone for that step's tag resumes
 * the loop. runNext is reached only from synchronized methods, so all shared state is guarded by
 * the singleton.
 */
package com.ralbetec.jalnoren.baseservice.manager;

import android.app.Activity;
import android.os.Bundle;

import com.jalnoren.app.App;
import com.jalnoren.utils.BBLogUtil;
import com.ralbetec.jalnoren.baseservice.template.IStartProcess;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 启动流程管理: runs the modules' start steps one after another in priority order. Each step
 * holds the next ones until markDone(tag), whatever it returns. When the last step has run the
 * activity that started the flow is finished.
 */
public class StartProcessManager {

    private static final StartProcessManager INSTANCE = new StartProcessManager();

    private final List<IStartProcess> processes = new ArrayList<>();
    private final Set<String> started = new HashSet<>();
    /**
     * Tags finished in the current flow; a step marked done before its turn is skipped when it is
     * reached.
     */
    private final Set<String> done = new HashSet<>();
    private Activity startActivity;
    private Bundle startBundle;
    /**
     * Index of the next step to begin, so processes.get(next - 1) is the step the flow is waiting
     * on.
     */
    private int next;
    private boolean running;
    /**
     * True while a step's startProcess runs. A markDone from inside that call only records the
     * tag, and the loop then carries on by itself, so runNext is never entered twice.
     */
    private boolean stepping;

    public static StartProcessManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addProcess(IStartProcess process) {
        processes.add(process);
    }

    public synchronized void startProcess(Activity activity, Bundle bundle) {
        // A second call while a flow runs is ignored, together with its activity and bundle.
        if (running) {
            return;
        }
        running = true;
        startActivity = activity;
        startBundle = bundle;
        started.clear();
        done.clear();
        // E.g. A(2), B(1), C(1), added in that order, run as B, C, A.
        Collections.sort(processes, new Comparator<IStartProcess>() {
            @Override
            public int compare(IStartProcess o1, IStartProcess o2) {
                return Integer.compare(o1.getPriority(), o2.getPriority());
            }
        });
        next = 0;
        runNext(activity, bundle);
    }

    public synchronized void markStart(String tag) {
        started.add(tag);
        BBLogUtil.startupFlow("start step " + tag);
    }

    /**
     * Ends a step that is still going on; a step that is done already is left as it is.
     */
    public synchronized void markDone(String tag, Activity activity, Bundle bundle) {
        if (!done.add(tag)) {
            return;
        }
        BBLogUtil.startupFlow("done step " + tag);
        // Only the awaited step moves the flow on; a done for a later step is only recorded in
        // done. A null activity or bundle falls back to the one the flow started with.
        if (running && !stepping && next > 0 && processes.get(next - 1).getTag().equals(tag)) {
            runNext(activity != null ? activity : startActivity, bundle != null ? bundle : startBundle);
        }
    }

    private void runNext(Activity activity, Bundle bundle) {
        while (next < processes.size()) {
            IStartProcess process = processes.get(next++);
            String tag = process.getTag();
            if (done.contains(tag)) {
                continue;
            }
            markStart(tag);
            stepping = true;
            try {
                process.startProcess(activity, bundle);
            } finally {
                stepping = false;
            }
            // Waits for markDone unless the step finished during the call; the last step is never
            // waited for, so the flow ends once it has been started.
            if (!done.contains(tag) && next < processes.size()) {
                return;
            }
        }
        running = false;
        // The splash page that started the flow goes once the last step has run.
        if (startActivity != null && !startActivity.isFinishing() && startActivity != App.get().mainActivity) {
            startActivity.finish();
        }
        startActivity = null;
        startBundle = null;
    }
}
