package com.obmetra.panorama;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.TestLifecycleApplication;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Method;

/**
 * The app's own MyApplication, with one thing added for running many tests in one JVM: each test
 * gets a fresh default EventBus and snackbar queue. Robolectric drops the main looper's pending
 * messages between tests, and a dropped EventBus delivery or snackbar timeout leaves the old
 * singleton waiting for good.
 */
public class TestMyApplication extends MyApplication implements TestLifecycleApplication {

    @Override
    public void beforeTest(Method method) {
        // With the field null, EventBus.getDefault builds a fresh bus on its next call.
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        try {
            // Reached through reflection by class name. If the class is missing, test setup fails
            // instead of leaving an old queue.
            ReflectionHelpers.setStaticField(Class.forName("com.google.android.material.snackbar.SnackbarManager"),
                    "snackbarManager", null);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void prepareTest(Object test) {
    }

    @Override
    public void afterTest(Method method) {
    }
}
