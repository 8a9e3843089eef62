/*
 * Walks the feedback form, opened from the me tab, through its validation messages in order:
 * missing phone, malformed phone, missing content. Each message appears as a snackbar and is found
 * by its text in the decor view. Only after all three checks pass does a submit show a progress
 * dialog. Advancing the main looper clock then finishes the submission with a toast and closes the
 * activity.
 */
package com.obmetra.panorama.ui.me;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;

import com.obmetra.panorama.MainActivity;
import com.obmetra.panorama.R;
import com.obmetra.panorama.TestSupport;
import com.obmetra.panorama.databinding.ActivityFeedbackBinding;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The feedback form's checks in order, then progress, thanks and close. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {
    private ActivityController<MainActivity> main;

    @After
    public void tearDown() {
        main.pause().stop().destroy();
    }

    @Test
    public void fromMeTabChecksPhoneAndContentThenThanksAndCloses() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.rbMe).performClick();
        TestSupport.idle(0);
        main.get().findViewById(R.id.llFeedback).performClick();
        Intent next = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(FeedbackActivity.class.getName(), next.getComponent().getClassName());
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class, next).setup().get();
        ActivityFeedbackBinding b = feedback.viewBinding;

        b.btCommit.performClick();
        assertShows(feedback, "请输入手机号码");
        // This number has eleven digits but is expected to be refused as malformed, so the check
        // looks at more than length.
        b.etPhone.setText("12812345678");
        b.btCommit.performClick();
        assertShows(feedback, "请输入正确的手机号码");
        // Surrounding spaces are expected to be ignored, since this number passes on to the
        // content check.
        b.etPhone.setText(" 13812345678 ");
        b.btCommit.performClick();
        assertShows(feedback, "请输入反馈内容");
        // No progress dialog may appear while any check still fails.
        assertFalse(ShadowDialog.getLatestDialog() instanceof ProgressDialog);

        b.etRemark.setText("街景加载很慢");
        b.btCommit.performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog && progress.isShowing());
        assertFalse(feedback.isFinishing());
        // Moves the clock just past two seconds, the span within which the submission is expected
        // to complete.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertEquals("提交成功，谢谢您的反馈！", ShadowToast.getTextOfLatestToast());
        assertFalse(progress.isShowing());
        assertTrue(feedback.isFinishing());
    }

    /**
     * Waits for the message to appear and then to disappear, so each click is judged on its own
     * message.
     */
    private static void assertShows(FeedbackActivity activity, String message) {
        TestSupport.waitFor(message, () -> TestSupport.shows(activity.getWindow().getDecorView(), message));
        // The next snackbar waits for this one to go, held only weakly meanwhile; the user reads
        // each message in turn, so the test lets each run its time first.
        TestSupport.waitFor(message + " gone", () -> !TestSupport.shows(activity.getWindow().getDecorView(), message));
    }
}
