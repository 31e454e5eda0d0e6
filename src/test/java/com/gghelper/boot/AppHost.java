/*
 * The helpers share one static ActivityController, current, that tracks the activity in front.
 * launch resets it and start replaces it; run and recreate act on whatever it holds, so a test
 * must call launch before them. Other tests call launch and run directly to drive the app for
 * exact stretches of time instead of going through start.
 */
package com.gghelper.boot;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

/**
 * The start: runs the app under Robolectric as Android would. Robolectric creates the Application
 * that the manifest names; this lets the main looper run what it posted, launches the launcher
 * activity, starts each activity that the app starts, and runs the main looper for the app time
 * given in seconds by -Dapp.seconds, printing the app's log as it goes.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {

    /**
     * run advances time in 100 ms steps so that activities started within a step are built before
     * the next step; a 250 ms run takes steps of 100, 100 and 50.
     */
    private static final long STEP_MS = 100;

    private static ActivityController<? extends Activity> current;

    @Test
    public void start() {
        ShadowLog.stream = System.out;
        launch();
        // Long.getLong reads the property in seconds and falls back to 30 when it is absent or not
        // a number, giving 30 000 ms.
        Activity last = run(Long.getLong("app.seconds", 30) * 1000);
        System.out.println("AppHost: in front after the run: " + last);
    }

    /**
     * Lets the main looper run what the Application posted, then starts the launcher activity.
     */
    public static Activity launch() {
        current = null;
        shadowOf(getMainLooper()).idle();
        Application app = RuntimeEnvironment.getApplication();
        start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        return current.get();
    }

    /**
     * Runs the main looper for the given app time and starts each activity that the app starts.
     * An intent for outside the app (the browser) is logged and left alone.
     *
     * @return the activity in front at the end.
     */
    public static Activity run(long millis) {
        Application app = RuntimeEnvironment.getApplication();
        for (long done = 0; done < millis; done += STEP_MS) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(Math.min(STEP_MS, millis - done)));
            Intent next;
            // Drains every start request queued during the step; one without a component, such as
            // a browser VIEW intent, cannot be built here.
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                if (next.getComponent() == null) {
                    Log.i("AppHost", "Not part of the app: " + next);
                } else {
                    start(next);
                }
            }
        }
        return current.get();
    }

    /**
     * Recreates the activity in front, as a configuration change would.
     */
    public static Activity recreate() {
        current.recreate();
        return current.get();
    }

    private static void start(Intent intent) {
        ActivityController<? extends Activity> previous = current;
        if (previous != null) {
            // Follows Android's order: the old activity pauses before the new one is created and
            // resumed, then stops, and is destroyed only if it called finish.
            previous.pause();
        }
        try {
            // The class comes from the intent's explicit component; a name missing from the
            // classpath becomes an IllegalStateException.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            current = Robolectric.buildActivity(type, intent).setup();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("No activity " + intent.getComponent(), e);
        }
        if (previous != null) {
            previous.stop();
            if (previous.get().isFinishing()) {
                previous.destroy();
            }
        }
    }
}
