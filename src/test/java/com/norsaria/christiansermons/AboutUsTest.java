package com.norsaria.christiansermons;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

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
        Church_sermons church = Screens.openChurch(2);
        Intent opened = Screens.tap(church.findViewById(R.id.more_about_us));
        AboutUs about = Robolectric.buildActivity(AboutUs.class, opened).setup().get();

        String[] expected = {"St John's Chapel", "4 Hill Road, Accra", "http://stjohns.example",
                "ruth@stjohns.example", "A small chapel on the hill.", "Created by Ruth Mensah on 2017-03-02"};
        int[] ids = {R.id.aboutName, R.id.aboutAddress, R.id.aboutWebsite, R.id.aboutContactInfo, R.id.aboutDescription, R.id.aboutCreated};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(expected[i], ((TextView) about.findViewById(ids[i])).getText().toString());
        }

        ImageView thumbnail = (ImageView) about.findViewById(R.id.aboutProfile);
        ImageView fullScreen = (ImageView) about.findViewById(R.id.fullScreenImg);
        Screens.waitFor(() -> thumbnail.getDrawable() != null);
        assertEquals(View.GONE, fullScreen.getVisibility());
        thumbnail.performClick();
        assertEquals(View.VISIBLE, fullScreen.getVisibility());
        fullScreen.performClick();
        assertEquals(View.GONE, fullScreen.getVisibility());
    }
}
