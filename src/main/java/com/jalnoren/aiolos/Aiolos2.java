package com.jalnoren.aiolos;

import android.content.Context;
import android.text.TextUtils;

import java.util.UUID;

/**
 * The Aiolos context and session. A session lasts while the app is in the foreground or away for
 * less than the session timeout. On exit it gathers the two results ("e" events uploaded, "f"
 * foreground time reported) and then calls the exit listener once.
 */
public class Aiolos2 {
    private static final Aiolos2 instance = new Aiolos2();
    private static final SessionManager sessionManager = new SessionManager();
    private Context context;
    private Runnable exitListener;
    private boolean eventsDone;
    private boolean durationDone;

    public static Aiolos2 getInstance() {
        return instance;
    }

    public static SessionManager getSessionManager() {
        return sessionManager;
    }

    public Context getContext() {
        return context;
    }

    void setContext(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    public String getSessionId() {
        return sessionManager.getSessionId();
    }

    public void startSession() {
        if (TextUtils.isEmpty(sessionManager.getSessionId())) {
            sessionManager.renewSession();
        }
    }

    public void endSession() {
        sessionManager.sessionId = "";
    }

    /** Waits for both exit results before telling the listener. */
    synchronized void setExitListener(Runnable exitListener) {
        this.exitListener = exitListener;
        eventsDone = false;
        durationDone = false;
    }

    public synchronized void handleResult(String result) {
        if ("e".equals(result)) {
            eventsDone = true;
        } else if ("f".equals(result)) {
            durationDone = true;
        }
        if (eventsDone && durationDone && exitListener != null) {
            Runnable listener = exitListener;
            exitListener = null;
            listener.run();
        }
    }

    /** The id of the current session. */
    public static class SessionManager {
        private volatile String sessionId = "";

        public String getSessionId() {
            return sessionId;
        }

        public void renewSession() {
            sessionId = UUID.randomUUID().toString().replace("-", "");
        }
    }
}
