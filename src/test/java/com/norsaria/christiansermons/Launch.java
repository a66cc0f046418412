/*
 * A single test finds the launcher activity from the manifest rather than by name, waits until
 * every row of its list is laid out, and then walks the view tree depth-first, printing the text
 * of every visible TextView.
 */
package com.norsaria.christiansermons;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sermonhost.SermonHost;

/**
 * The start (README): under Robolectric, the app's host here, starts the stub church server,
 * launches the manifest's launcher activity, waits for its list and prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() throws Exception {
        SermonHost.start();
        Context app = RuntimeEnvironment.getApplication();
        // Taken from the manifest's launcher entry; if there were none, this would be null and the
        // next line would throw.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // asSubclass throws ClassCastException if the launcher class is not an Activity.
        Class<? extends Activity> home = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(home, launcher).setup().get();
        // Assumes that the launcher screen has firstlistView, as MainActivity does.
        ListView list = (ListView) activity.findViewById(R.id.firstlistView);
        // A ListView lays out only the rows that fit on screen, so a list longer than the screen
        // would never satisfy this, and waitFor would fail after its time runs out.
        Screens.waitFor(() -> list.getAdapter() != null && list.getChildCount() == list.getCount());
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        // Both INVISIBLE and GONE views are skipped together with their whole subtree, so hidden
        // parts such as the loading wheel print nothing.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            System.out.println(((TextView) view).getText());
        }
        // Children are visited in index order after their parent, so the output follows the layout
        // from top to bottom.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
