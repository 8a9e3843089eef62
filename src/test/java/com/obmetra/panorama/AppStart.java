/*
 * Drives an app start as a single Robolectric test. It starts the replacement server, builds
 * WelcomeActivity and clicks through its dialog, then builds MainActivity by hand from the intent
 * that Welcome started and clicks two tabs. After each step the main looper runs for a while so
 * posted work settles. Then the visible texts are printed and a screenshot is written. The server
 * is stopped in finally, whatever happens.
 */
package com.obmetra.panorama;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obmetra.stubserver.ReplacementServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command (`mvn -B test -Dtest=AppStart`): runs the app from its launcher under
 * Robolectric with the replacement server, agrees to the privacy dialog, reaches MainActivity and
 * opens each tab, printing what each screen shows and saving a PNG of it under target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() {
        ReplacementServer.start();
        try {
            WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
            // Read right after setup, so this is the latest dialog WelcomeActivity showed while
            // starting.
            Dialog privacy = ShadowDialog.getLatestDialog();
            show("welcome", welcome.getWindow().getDecorView());
            show("privacy dialog", privacy.getWindow().getDecorView());
            privacy.findViewById(R.id.btOpen).performClick();
            // Robolectric does not launch started activities itself. The test waits until Welcome
            // has queued an intent, then builds MainActivity from that intent.
            TestSupport.waitFor("MainActivity", () -> shadowOf(welcome).peekNextStartedActivity() != null);
            // getNextStartedActivity removes the intent from the queue, unlike the peek used while
            // waiting.
            Intent next = shadowOf(welcome).getNextStartedActivity();
            System.out.println("started: " + next.getComponent().getClassName());

            Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
            // Half a second of looper time lets the screen's posted work and delayed posts finish
            // before the capture.
            TestSupport.idle(500);
            show("map tab", main.getWindow().getDecorView());
            main.findViewById(R.id.rbCompass).performClick();
            TestSupport.idle(500);
            show("compass tab", main.getWindow().getDecorView());
            main.findViewById(R.id.rbMe).performClick();
            TestSupport.idle(500);
            show("me tab", main.getWindow().getDecorView());
        } finally {
            // Stops the server even when a step throws, so the server does not outlive the test.
            ReplacementServer.stop();
        }
    }

    private static void show(String screen, View root) {
        StringBuilder texts = new StringBuilder();
        collectTexts(root, texts);
        System.out.println("== " + screen + ":" + texts);
        try {
            // A window that was never laid out, such as a dialog's, has width 0. Measuring it 1080
            // wide and at most 1920 tall gives the bitmap a real size.
            if (root.getWidth() == 0) {
                root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
                root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
            }
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File dir = new File("target/screens");
            dir.mkdirs();
            File file = new File(dir, screen.replace(' ', '_') + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("   saved " + file);
        } catch (Throwable e) {
            System.out.println("   no screenshot: " + e);
        }
    }

    private static void collectTexts(View view, StringBuilder texts) {
        // Hidden or GONE views and everything below them are skipped, so only the texts on screen
        // are printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Each non-empty text is appended as " [text]", depth first in view-tree order.
            texts.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
