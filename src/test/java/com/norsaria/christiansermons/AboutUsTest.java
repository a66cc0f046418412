/*
 * Robolectric tests of the AboutUs screen, reached through a church's "more about us" button. The
 * first test checks the six text fields and the thumbnail that opens and closes a full-screen copy
 * of the photo. The second test checks that the church screen and the about screen each load their
 * photo even when Picasso's shared instance does not exist yet. SermonHost is started before each
 * test, so that the app's HTTP reads and Picasso's downloads are answered from the sample site's
 * files.
 */
package com.norsaria.christiansermons;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import sermonhost.SermonHost;

@RunWith(RobolectricTestRunner.class)
public class AboutUsTest {

    @Before
    public void startServer() throws Exception {
        SermonHost.start();
    }

    @Test
    public void moreAboutUsShowsTheChurchDetailsAndItsPhoto() throws Exception {
        // Position 2 is the third row of the all-churches list.
        Church_sermons church = Screens.openChurch(2);
        Intent opened = Screens.tap(church.findViewById(R.id.more_about_us));
        // Robolectric records the started Intent instead of launching it, so the test builds the
        // next screen from that Intent.
        AboutUs about = Robolectric.buildActivity(AboutUs.class, opened).setup().get();

        // expected[i] is checked against the view ids[i], so the two arrays must keep the same
        // length and order.
        String[] expected = {"St John's Chapel", "4 Hill Road, Accra", "http://stjohns.example",
                "ruth@stjohns.example", "A small chapel on the hill.", "Created by Ruth Mensah on 2017-03-02"};
        int[] ids = {R.id.aboutName, R.id.aboutAddress, R.id.aboutWebsite, R.id.aboutContactInfo, R.id.aboutDescription, R.id.aboutCreated};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(expected[i], ((TextView) about.findViewById(ids[i])).getText().toString());
        }

        ImageView thumbnail = (ImageView) about.findViewById(R.id.aboutProfile);
        ImageView fullScreen = (ImageView) about.findViewById(R.id.fullScreenImg);
        // The photo arrives over HTTP through Picasso. The clicks are checked only after it has
        // loaded.
        Screens.waitFor(() -> thumbnail.getDrawable() != null);
        assertEquals(View.GONE, fullScreen.getVisibility());
        thumbnail.performClick();
        assertEquals(View.VISIBLE, fullScreen.getVisibility());
        fullScreen.performClick();
        assertEquals(View.GONE, fullScreen.getVisibility());
    }

    @Test
    public void churchAndAboutScreensOpenAsTheFirstToShowAPhoto() throws Exception {
        Church_sermons church = Screens.openChurch(2);
        Intent opened = Screens.tap(church.findViewById(R.id.more_about_us));
        // As after Android restarts the app on one of these screens, before any list row has
        // loaded a photo.
        Field picasso = Picasso.class.getDeclaredField("singleton");
        picasso.setAccessible(true);
        Object shared = picasso.get(null);
        // With the field null, the next screen that asks Picasso for its instance builds a new
        // one, as a freshly started process would.
        picasso.set(null, null);
        Church_sermons restored = Robolectric.buildActivity(Church_sermons.class, church.getIntent()).setup().get();
        Screens.waitFor(() -> ((ImageView) restored.findViewById(R.id.ChurchProfile1)).getDrawable() != null);
        // The restored church screen has just created an instance, so the field is cleared again
        // so that AboutUs is also the first to ask.
        picasso.set(null, null);
        AboutUs about = Robolectric.buildActivity(AboutUs.class, opened).setup().get();
        Screens.waitFor(() -> ((ImageView) about.findViewById(R.id.aboutProfile)).getDrawable() != null);
        // The later tests go on with the instance that they share.
        picasso.set(null, shared);
    }
}
