package com.obmetra.panorama;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Lets background work (server calls, executors, RxJava) finish while the main looper runs what it
 * posts back, its clock moving on with the time waited (animations, delayed posts), as a device would.
 */
public final class TestSupport {

    private TestSupport() {
    }

    /** Runs the main looper for about the given time. */
    public static void idle(long millis) {
        // Wall-clock time; idle() runs only tasks already due and does not move the looper's
        // clock.
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            sleep();
        } while (System.currentTimeMillis() < end);
        // Runs what background threads posted during the last sleep.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, or fails after ten seconds. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            // Unlike idle, this moves the looper clock 20 ms each round, so delayed posts and
            // animations advance.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            // Checked after the condition, so a condition met on the last round still passes.
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            sleep();
        }
    }

    /** Whether the view or one below it shows exactly this text. */
    public static boolean shows(View view, String text) {
        // Exact match. contentEquals also handles styled text, and hidden views count here too.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    private static void sleep() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            // Restores the interrupt flag; the caller's loop continues.
            Thread.currentThread().interrupt();
        }
    }
}
