/*
 * Checks that the add_to_favorites button on Church_sermons stores, and then deletes, the church's
 * id in MyPrefsFile. It also checks that its label flips between addFav and removeFav, and that
 * MainActivity's favourites list follows after each pause and resume.
 */
package com.norsaria.christiansermons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.SharedPreferences;
import android.widget.Button;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import sermonhost.SermonHost;

@RunWith(RobolectricTestRunner.class)
public class FavouriteToggleTest {

    @Before
    public void startServer() throws Exception {
        SermonHost.start();
    }

    @Test
    public void theButtonSavesAndRemovesTheChurchAndTheHomeListFollows() throws Exception {
        // The controller is kept so that home can be paused and resumed later. Home is built
        // before the church so that it exists across both clicks.
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        ListView favourites = (ListView) home.get().findViewById(R.id.firstlistView);
        Church_sermons church = Screens.openChurch(1);
        Button toggle = (Button) church.findViewById(R.id.add_to_favorites);
        // The same file name that MainActivityTest seeds and MainActivity reads.
        SharedPreferences prefs = church.getSharedPreferences("MyPrefsFile", Church_sermons.MODE_PRIVATE);
        assertEquals(church.getString(R.string.addFav), toggle.getText().toString());

        toggle.performClick();
        // Both key and value are the church id; row 1 of the all-churches list is church "2".
        assertEquals("2", prefs.getString("2", null));
        assertEquals(church.getString(R.string.removeFav), toggle.getText().toString());
        // The list is reloaded only on resume, so the home screen is cycled through pause and
        // resume to make it pick up the change.
        home.pause().resume();
        Screens.row(favourites, 0);
        assertEquals(1, favourites.getCount());
        // The adapter holds FirstChurch objects, which getItemAtPosition returns.
        assertEquals("Grace Fellowship", ((FirstChurch) favourites.getItemAtPosition(0)).getChurch_name());

        toggle.performClick();
        // Removal deletes the key, so the lookup falls back to the default null.
        assertNull(prefs.getString("2", null));
        assertEquals(church.getString(R.string.addFav), toggle.getText().toString());
        home.pause().resume();
        // Old rows can remain until the reload finishes, so the test waits for the adapter count
        // to reach zero.
        Screens.waitFor(() -> favourites.getAdapter().getCount() == 0);
    }
}
