/*
 * Tests Church_sermons as opened from the all-churches list. The first test covers the header
 * texts, the sermon list, the heading, the hidden wheel, and the photo with its full-screen view.
 * The second test checks that a church without a sermon list shows the no-sermons heading in red.
 */
package com.norsaria.christiansermons;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sermonhost.SermonHost;

@RunWith(RobolectricTestRunner.class)
public class ChurchSermonsTest {

    @Before
    public void startServer() throws Exception {
        SermonHost.start();
    }

    /**
     * Throws if id is missing from parent or is not a TextView, which fails the test at that line.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheChurchItsPhotoAndItsCompleteSermonsNewestFirst() throws Exception {
        Church_sermons church = Screens.openChurch(2);
        assertEquals("St John's Chapel", text(church.getWindow().getDecorView(), R.id.textViewChurchName));
        assertEquals("4 Hill Road, Accra", text(church.getWindow().getDecorView(), R.id.textViewChurchAddress));

        ListView sermons = (ListView) church.findViewById(R.id.the_sermons);
        // Waiting for row 1 means that the sermon JSON has been read and the list has been filled.
        Screens.row(sermons, 1);
        // The middle sermon of the three lacks sizemb and is skipped.
        assertEquals(2, sermons.getCount());
        assertEquals("Faith and Works", text(sermons.getChildAt(0), R.id.sermonTopic));
        assertEquals("The Good Shepherd", text(sermons.getChildAt(1), R.id.sermonTopic));
        TextView heading = (TextView) church.findViewById(R.id.ourSermons);
        // The heading gets our_sermons only when sermons were found; compare the red no_sermons
        // case below.
        assertEquals(church.getString(R.string.our_sermons), heading.getText().toString());
        assertEquals(View.GONE, church.findViewById(R.id.churchWheel).getVisibility());

        ImageView photo = (ImageView) church.findViewById(R.id.ChurchProfile1);
        ImageView fullScreen = (ImageView) church.findViewById(R.id.fullScreenImg);
        // The photo is loaded asynchronously and must be present before the click. The full-screen
        // image loads separately, hence the second wait.
        Screens.waitFor(() -> photo.getDrawable() != null);
        photo.performClick();
        assertEquals(View.VISIBLE, fullScreen.getVisibility());
        Screens.waitFor(() -> fullScreen.getDrawable() != null);
        fullScreen.performClick();
        assertEquals(View.GONE, fullScreen.getVisibility());
    }

    @Test
    public void aChurchWithoutASermonListShowsNoSermonsInRed() throws Exception {
        // The church in the first row of the all-churches list is the one whose sermon list is
        // missing.
        Church_sermons church = Screens.openChurch(0);
        TextView heading = (TextView) church.findViewById(R.id.ourSermons);
        // The heading stays empty until the failed read is handled, so the test waits for any text
        // before comparing.
        Screens.waitFor(() -> heading.getText().length() > 0);
        assertEquals(church.getString(R.string.no_sermons), heading.getText().toString());
        assertEquals(Color.RED, heading.getCurrentTextColor());
    }
}
