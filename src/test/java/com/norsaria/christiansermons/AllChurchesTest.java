/*
 * Checks that the home screen's all-churches button starts AllChurches, and that its list shows
 * the three served churches in the served order with the wheel hidden. It also checks that tapping
 * a row starts Church_sermons with that church's fields as extras.
 */
package com.norsaria.christiansermons;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import sermonhost.SermonHost;

@RunWith(RobolectricTestRunner.class)
public class AllChurchesTest {

    @Before
    public void startServer() throws Exception {
        SermonHost.start();
    }

    @Test
    public void theHomeButtonListsEveryChurchNewestFirstAndOpensOne() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The tap does not launch anything itself; it returns the Intent that Robolectric
        // recorded.
        Intent opened = Screens.tap(home.findViewById(R.id.all_churches));
        assertEquals(AllChurches.class.getName(), opened.getComponent().getClassName());
        AllChurches activity = Robolectric.buildActivity(AllChurches.class, opened).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.allChurchesList);

        // Waiting for the third row to be laid out means that the background read has finished and
        // the adapter has been set.
        Screens.row(list, 2);
        assertEquals(3, list.getCount());
        String[] names = {"Bethel Church", "Grace Fellowship", "St John's Chapel"};
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], ((TextView) list.getChildAt(i).findViewById(R.id.txtName)).getText().toString());
        }
        // The wheel is hidden only in onPostExecute, so this also proves that the task completed.
        assertEquals(View.GONE, activity.findViewById(R.id.allChurchesWheel).getVisibility());

        // Row 1 carries church id "2", so list positions and church ids differ; other tests rely
        // on the same pairing.
        Intent church = Screens.tap(list.getChildAt(1));
        assertEquals(Church_sermons.class.getName(), church.getComponent().getClassName());
        assertEquals("2", church.getStringExtra("Church_id"));
        assertEquals("9 Market Street, Lagos", church.getStringExtra("Church_address"));
        assertEquals("peter@grace.example", church.getStringExtra("Church_contact"));
        assertEquals("2017-05-14", church.getStringExtra("CreatedDate"));
    }
}
