/*
 * Reflection reaches the toast's private mTN object and replaces its mHandler with a SafeHandler
 * around the original. SafeHandler forwards every message to the original's dispatchMessage and
 * catches only BadTokenException. Any reflection failure is printed and leaves the toast as it
 * was.
 */
package com.ralbetec.android.util;

import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;
import android.widget.Toast;

import java.lang.reflect.Field;

/**
 * On API 25 a toast whose window token went away throws BadTokenException from its own handler;
 * hook wraps that handler so the toast is dropped instead.
 */
class ToastCompat {

    static void hook(Toast toast) {
        try {
            Field tnField = Toast.class.getDeclaredField("mTN");
            tnField.setAccessible(true);
            Object tn = tnField.get(toast);
            Field handlerField = tn.getClass().getDeclaredField("mHandler");
            handlerField.setAccessible(true);
            // Must run before the toast is shown, because only messages sent after the swap pass
            // through the wrapper. The wrapper is built without a looper, so it queues them on the
            // calling thread's looper.
            handlerField.set(tn, new SafeHandler((Handler) handlerField.get(tn)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static class SafeHandler extends Handler {
        private final Handler handler;

        SafeHandler(Handler handler) {
            this.handler = handler;
        }

        @Override
        public void dispatchMessage(Message msg) {
            try {
                handler.dispatchMessage(msg);
            } catch (WindowManager.BadTokenException e) {
                e.printStackTrace();
            }
        }
    }
}
