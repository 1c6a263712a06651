/*
 * Launches an intent as a Robolectric activity, then loops. Each round runs the main looper and
 * launches any activity the app has asked the shadow application to start. The loop stops once 1.5
 * seconds pass with no new start, or when the overall timeout ends. Every activity and its
 * controller are kept in start order, and texts walks a window's view tree for visible, non-empty
 * text.
 */
package com.ralbetec.jalnoren;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays Android for the tests and the README's start command: starts an intent, runs the main
 * looper and starts each activity the app asks for, until the start settles.
 */
public class AppRunner {

    public final List<Activity> started = new ArrayList<>();
    public final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();

    public Activity start(Intent intent, long timeoutMillis) throws InterruptedException {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        Activity front = launch(intent);
        long end = System.currentTimeMillis() + timeoutMillis;
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = app.getNextStartedActivity();
            // Intents without a component are skipped rather than launched, because launch needs a
            // class name to load.
            if (next != null && next.getComponent() != null) {
                front = launch(next);
                quietSince = System.currentTimeMillis();
                continue;
            }
            // The quiet window restarts on each launch, so a chain of starts keeps the loop going
            // until 1500 ms pass without one. The most recently launched activity is returned as
            // the one in front.
            if (System.currentTimeMillis() - quietSince > 1500) {
                break;
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
        }
        return front;
    }

    /**
     * Loads the class named by the intent's component and builds it with setup, which takes it
     * through create, start and resume. An unknown class name becomes an IllegalStateException.
     */
    private Activity launch(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            Activity activity = controller.get();
            started.add(activity);
            controllers.add(controller);
            System.out.println("started " + type.getName());
            return activity;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The texts on the screen of the activity. */
    public static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    /**
     * Walks the tree depth-first in child order and collects every visible TextView that has text.
     * Visibility is checked only on the view itself, so visible text inside a hidden parent is
     * still collected.
     */
    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
