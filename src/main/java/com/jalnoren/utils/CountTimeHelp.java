/*
 * Wraps an Android CountDownTimer that ticks every second over a fixed total. Create it with
 * newCountDownHelp, set the listener, then call start. Calling start again cancels the running
 * timer first, and destory stops it without calling onFinish.
 */
package com.jalnoren.utils;

import android.os.CountDownTimer;

/**
 * A countdown that reports the time left every second, split into hours, minutes and seconds.
 */
public class CountTimeHelp {

    public interface OnCountListener {
        void onCount(long time, long hour, long minute, float second);

        void onFinish();
    }

    private final long totalTime;
    /**
     * Read on every tick, so a listener set after start still receives the remaining ticks, and
     * null silences them.
     */
    private OnCountListener listener;
    private CountDownTimer timer;

    private CountTimeHelp(long totalTime) {
        this.totalTime = totalTime;
    }

    public static CountTimeHelp newCountDownHelp(long totalTime) {
        return new CountTimeHelp(totalTime);
    }

    public void setOnCountListener(OnCountListener listener) {
        this.listener = listener;
    }

    public void start() {
        destory();
        timer = new CountDownTimer(totalTime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (listener != null) {
                    long seconds = millisUntilFinished / 1000;
                    // Splits the whole seconds left: 3,725,000 ms is 3725 s, giving 1 hour, 2
                    // minutes and 5 seconds. The milliseconds below a second are dropped from the
                    // parts but kept in time.
                    listener.onCount(millisUntilFinished, seconds / 3600, seconds % 3600 / 60, seconds % 60);
                }
            }

            @Override
            public void onFinish() {
                if (listener != null) {
                    listener.onFinish();
                }
            }
        }.start();
    }

    public void destory() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
