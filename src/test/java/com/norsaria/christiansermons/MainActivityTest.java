/*
 * Seeds two favourites in MyPrefsFile before launching MainActivity. It then checks that the home
 * list shows only those churches with their name and address, hides the loading wheel, and loads
 * the row photo. Finally it checks that tapping a row starts Church_sermons with the church's id,
 * name and JSON file URL.
 */
package com.norsaria.christiansermons;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sermonhost.SermonHost;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void startServer() throws Exception {
        SermonHost.start();
    }

    @Test
    public void listsOnlyTheSavedChurchesAndOpensOne() throws Exception {
        // commit writes synchronously, so the ids "1" and "3" are stored before onCreate reads
        // them. The key equals the value, as the favourite button writes it.
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE)
                .edit().putString("1", "1").putString("3", "3").commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.firstlistView);

        // Waits for the background load; row 0 is church "1" and row 1 is church "3".
        View first = Screens.row(list, 0);
        assertEquals(2, list.getCount());
        assertEquals("St John's Chapel", ((TextView) first.findViewById(R.id.txtName)).getText().toString());
        assertEquals("4 Hill Road, Accra", ((TextView) first.findViewById(R.id.txtAddress)).getText().toString());
        assertEquals("Bethel Church", ((TextView) list.getChildAt(1).findViewById(R.id.txtName)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.loadingWheel).getVisibility());
        // The row photo loads separately from the text, so it is waited for on its own.
        Screens.waitFor(() -> ((ImageView) first.findViewById(R.id.imageChurchProfile)).getDrawable() != null);

        Intent opened = Screens.tap(list.getChildAt(1));
        assertEquals(Church_sermons.class.getName(), opened.getComponent().getClassName());
        assertEquals("3", opened.getStringExtra("Church_id"));
        assertEquals("Bethel Church", opened.getStringExtra("Church_name"));
        // The full URL is fixed here, so a change to the host or folder path breaks this
        // assertion.
        assertEquals("http://sermon-host.example/wp-content/sermons/uploaded-serms/json-files/church-3.json",
                opened.getStringExtra("Json_file"));
    }
}
