/*
 * Part of the stand-in for the device that the console runner (and the tests) run the app on:
 * under Robolectric nothing brings up the activities an app starts, so this does what Android's
 * activity manager would: it starts the launcher, brings up each activity the app starts, lets
 * the clock run, and destroys the activities that finish.
 */
package com.renbetor.buyisland.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

public final class AppDriver {

    private final Application application = RuntimeEnvironment.getApplication();
    private final List<ActivityController<? extends Activity>> running = new ArrayList<>();
    private final List<String> started = new ArrayList<>();

    /**
     * Starts the app's launcher activity.
     */
    public Activity launch() {
        return start(application.getPackageManager().getLaunchIntentForPackage(application.getPackageName()));
    }

    @SuppressWarnings("unchecked")
    public Activity start(Intent intent) {
        try {
            // Only an intent that names its component is brought up; an implicit intent throws a
            // NullPointerException here, whereas Android resolves it through the manifest's intent
            // filters.
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // The activity that made the start stays resumed, unlike Android, which pauses and
            // stops the activity underneath when a new one comes to the front.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            running.add(controller);
            started.add(type.getName());
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("no activity " + intent.getComponent(), e);
        }
    }

    /**
     * Lets the clock run in one-second steps, bringing up started activities and destroying
     * finished ones, until the condition holds (at most the given time). As on a device, a
     * finishing activity is paused before the activity it started is brought up.
     */
    public void runUntil(BooleanSupplier condition, Duration max) {
        for (long waited = 0; waited <= max.getSeconds(); waited++) {
            for (Intent intent; (intent = shadowOf(application).getNextStartedActivity()) != null; ) {
                destroyFinished();
                start(intent);
            }
            destroyFinished();
            if (condition.getAsBoolean()) {
                return;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        throw new IllegalStateException("not reached within " + max);
    }

    /**
     * Runs until an activity of the given class is up, and returns it.
     */
    public Activity runUntil(String activityClass, Duration max) {
        runUntil(() -> running(activityClass) != null, max);
        return running(activityClass);
    }

    /**
     * The class names of the activities brought up, in order.
     */
    public List<String> started() {
        return started;
    }

    private Activity running(String activityClass) {
        for (ActivityController<? extends Activity> controller : running) {
            if (controller.get().getClass().getName().equals(activityClass)) {
                return controller.get();
            }
        }
        return null;
    }

    private void destroyFinished() {
        for (ActivityController<? extends Activity> controller : new ArrayList<>(running)) {
            if (controller.get().isFinishing()) {
                controller.pause().stop().destroy();
                running.remove(controller);
            }
        }
    }
}
