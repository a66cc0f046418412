/*
 * tap records the Intent that a click starts instead of launching it, so callers build the next
 * activity from that Intent themselves. waitFor alternates real sleeps, which let the background
 * HTTP threads progress, with advancing the paused main looper, which runs the results they post.
 * row and openChurch are built on these two.
 */
package com.norsaria.christiansermons;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Steps that the tests and Launch share: waiting for the screen, and tapping what the user taps. */
final class Screens {

    /**
     * No instances; every helper is static.
     */
    private Screens() {
    }

    /** Lets the background reads and the main looper run until done holds, for 10 s at most. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 200 passes of 20 ms real sleep and 30 ms of looper time, that is 4 s plus 6 s,
        // which gives the 10 s bound.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30));
        }
        // Checked once more after the loop, so a condition that became true on the last pass still
        // passes.
        assertTrue("the screen did not settle", done.getAsBoolean());
    }

    /** Waits for the list's adapter and returns its laid-out row at position. */
    static View row(ListView list, int position) throws InterruptedException {
        // Only laid-out rows are children, so position must fall within the rows that fit on
        // screen.
        waitFor(() -> list.getAdapter() != null && list.getChildCount() > position);
        return list.getChildAt(position);
    }

    /** From the launcher's all-churches button, opens the church in that list's row at position. */
    static Church_sermons openChurch(int position) throws InterruptedException {
        // Each call builds a fresh home screen and list, so repeated calls open independent
        // screens.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent all = tap(home.findViewById(R.id.all_churches));
        AllChurches churches = Robolectric.buildActivity(AllChurches.class, all).setup().get();
        Intent church = tap(row((ListView) churches.findViewById(R.id.allChurchesList), position));
        return Robolectric.buildActivity(Church_sermons.class, church).setup().get();
    }

    /** Taps the view and returns the Intent of the activity it started. */
    static Intent tap(View view) {
        view.performClick();
        // Returns the oldest started Intent not yet taken. If an earlier start was never taken,
        // that older Intent comes back instead; null means that the click started nothing.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
