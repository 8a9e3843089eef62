package com.obmetra.panorama;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.TestLifecycleApplication;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Method;

/**
 * The app's own MyApplication, with one thing added for running many tests in one JVM: each test
 * gets a fresh default EventBus. Robolectric drops the main looper's pending messages between tests,
 * and a dropped EventBus delivery leaves the old bus's main-thread poster stuck for good.
 */
public class TestMyApplication extends MyApplication implements TestLifecycleApplication {

    @Override
    public void beforeTest(Method method) {
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
    }

    @Override
    public void prepareTest(Object test) {
    }

    @Override
    public void afterTest(Method method) {
    }
}
