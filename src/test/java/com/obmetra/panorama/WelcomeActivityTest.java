/*
 * Drives WelcomeActivity under Robolectric through three paths: the first-run privacy dialog, a
 * returning user who has already agreed, and coming back after an ad click. The agreeing test also
 * checks that MainActivity switches its map, compass and me fragments by tag. ReplacementServer is
 * started before each test and stopped after it, so the sign-in that follows agreement has a
 * server to reach. The privacy choice is read back from SharePreferenceUtils under
 * IS_READ_PRIVACY, and the returning-user test sets that same key to skip the dialog.
 */
package com.obmetra.panorama;

import android.app.Dialog;
import android.content.Intent;

import com.obmetra.stubserver.ReplacementServer;
import com.yydd.net.net.util.SharePreferenceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start and the main screen. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    @Before
    public void setUp() {
        ReplacementServer.start();
    }

    @After
    public void tearDown() {
        ReplacementServer.stop();
    }

    @Test
    public void firstRunAgreeSignsInAndOpensMain() {
        ActivityController<WelcomeActivity> welcome = Robolectric.buildActivity(WelcomeActivity.class).setup();
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertNotNull(privacy);
        assertTrue(privacy.isShowing());
        privacy.findViewById(R.id.btOpen).performClick();
        assertTrue((boolean) SharePreferenceUtils.get("IS_READ_PRIVACY", false));

        // MainActivity is started after an asynchronous step, so the test polls with
        // peekNextStartedActivity. That call leaves the intent queued for the
        // getNextStartedActivity call on the next line.
        TestSupport.waitFor("MainActivity", () -> shadowOf(welcome.get()).peekNextStartedActivity() != null);
        Intent next = shadowOf(welcome.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(welcome.get().isFinishing());

        // Building MainActivity from the captured intent runs it through setup, so its fragments
        // are attached and the map tab is the one shown first.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertVisible(main, "map");
        main.findViewById(R.id.rbCompass).performClick();
        TestSupport.idle(0);
        assertVisible(main, "compass");
        main.findViewById(R.id.rbMe).performClick();
        TestSupport.idle(0);
        assertVisible(main, "me");
        // Switching tabs hides the previous fragment instead of removing it, so the compass
        // fragment is still found by its tag.
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("compass").isHidden());
    }

    @Test
    public void firstRunDisagreeClosesTheApp() {
        ActivityController<WelcomeActivity> welcome = Robolectric.buildActivity(WelcomeActivity.class).setup();
        ShadowDialog.getLatestDialog().findViewById(R.id.btClose).performClick();
        assertTrue(welcome.get().isFinishing());
        assertFalse((boolean) SharePreferenceUtils.get("IS_READ_PRIVACY", false));
        assertNull(shadowOf(welcome.get()).getNextStartedActivity());
    }

    @Test
    public void returningUserGoesToMainWithoutTheDialog() {
        SharePreferenceUtils.put("IS_READ_PRIVACY", true);
        ActivityController<WelcomeActivity> welcome = Robolectric.buildActivity(WelcomeActivity.class).setup();
        assertNull(ShadowDialog.getLatestDialog());
        TestSupport.waitFor("MainActivity", () -> shadowOf(welcome.get()).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(),
                shadowOf(welcome.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void returnFromAClickedAdOpensMainOnce() {
        ActivityController<WelcomeActivity> welcome = Robolectric.buildActivity(WelcomeActivity.class).setup();
        welcome.get().listener.onAdClick();
        // The pause and resume after the ad click is what triggers the hand-off. The second
        // getNextStartedActivity returning null shows that MainActivity was started only once.
        welcome.pause().resume();
        assertNotNull(shadowOf(welcome.get()).getNextStartedActivity());
        assertNull(shadowOf(welcome.get()).getNextStartedActivity());
    }

    /**
     * Fails with the tag as its message when the fragment is missing or not visible.
     */
    private static void assertVisible(MainActivity main, String tag) {
        androidx.fragment.app.Fragment fragment = main.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull(tag, fragment);
        assertTrue(tag, fragment.isVisible());
    }
}
