/*
 * Test helper. startApp starts the backend server and then initializes the app's SDKs. await polls
 * a condition while running the Robolectric main looper.
 */
package com.jalnoren.aiolos;

import com.ralbetec.jalnoren.baseservice.AppModuleManager;

import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import example.backend.BackendServer;

/** Starts the stats SDKs as the app does after its start gate, with the stand-in server. */
final class AnalyticsTestSupport {

    private AnalyticsTestSupport() {
    }

    static BackendServer startApp() {
        BackendServer server = BackendServer.start();
        AppModuleManager.get().initSDK();
        return server;
    }

    /** Runs the main looper and waits, up to 15 s, until the condition holds. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        // The deadline is wall-clock time and is checked before each round. Each round idles the
        // main looper for 500 ms of its clock, then sleeps 50 ms so that background threads can
        // make progress.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
    }
}
