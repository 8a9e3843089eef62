/*
 * Drives PanoramaActivity under Robolectric against the stub server. open builds the launch intent
 * through PanoramaActivity.startIntent from a throwaway caller activity, starts the page with that
 * same intent and returns its panorama view. One test waits until no thread named PanoramaView is
 * alive and then expects the view to be visible. The other expects a point with a load error to
 * turn the view invisible. tearDown pauses, stops and destroys whatever activity open last
 * created, so every test must call open.
 */
package com.obmetra.panorama.ui.map;

import android.app.Activity;
import android.view.View;

import com.baidu.mapapi.model.LatLng;
import com.obmetra.panorama.R;
import com.obmetra.panorama.TestSupport;
import com.obmetra.stubserver.ReplacementServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The panorama page. */
@RunWith(RobolectricTestRunner.class)
public class PanoramaActivityTest {
    /**
     * Set only by open, and tearDown uses it without a null check, so a test that skips open fails
     * in tearDown.
     */
    private ActivityController<PanoramaActivity> controller;

    @Before
    public void setUp() {
        ReplacementServer.start();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        ReplacementServer.stop();
    }

    private View open(double lat, double lng) {
        // A real, set-up activity is needed so that its shadow records the intent startIntent
        // launches; getNextStartedActivity then hands that exact intent, extras included, to the
        // page.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        PanoramaActivity.startIntent(caller, new LatLng(lat, lng));
        controller = Robolectric.buildActivity(PanoramaActivity.class, shadowOf(caller).getNextStartedActivity()).setup();
        return controller.get().findViewById(R.id.panorama);
    }

    @Test
    public void commonPointIsConvertedAndItsPanoramaShown() {
        // GCJ-02 of the BD-09 point 39.9093, 116.4038 (天安门广场, a street panorama lies there);
        // taken unconverted it would be some 900 m off and find none.
        View panorama = open(39.902955, 116.397422);
        // The lookup runs on a thread named PanoramaView, and no such thread being alive means it
        // has ended; idle(0) then runs what it posted to the main looper before visibility is
        // read.
        TestSupport.waitFor("panorama lookup", () -> Thread.getAllStackTraces().keySet().stream()
                .noneMatch(t -> t.getName().equals("PanoramaView")));
        TestSupport.idle(0);
        assertEquals(View.VISIBLE, panorama.getVisibility());
    }

    @Test
    public void loadErrorHidesTheView() {
        // 30.0, 90.0 is a point the stub answers with a load error; the wait itself is the check,
        // failing if the view never turns INVISIBLE.
        View panorama = open(30.0, 90.0);
        TestSupport.waitFor("load error", () -> panorama.getVisibility() == View.INVISIBLE);
    }
}
