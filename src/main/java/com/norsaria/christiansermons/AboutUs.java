/*
 * Shows a read-only detail page for one church, built from the strings that
 * Church_sermons.openAboutActivity puts into the starting Intent. It fills the text views and
 * loads a 140x140 profile thumbnail with Picasso. Tapping the thumbnail shows a full-size copy of
 * the same image in the fullScreen overlay, and tapping the overlay hides it again, so the two
 * click listeners work as a pair on that one view.
 */
package com.norsaria.christiansermons;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

public class AboutUs extends AppCompatActivity {
    TextView name, address,website, contact, description,  createdDateName;
    ImageView profile, fullScreen;
    /**
     * Kept in a field so the anonymous click listeners below can pass it to Picasso.with.
     */
    Context context;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_us);
        context = this;

        name = (TextView) findViewById(R.id.aboutName);
        address = (TextView) findViewById(R.id.aboutAddress);
        website = (TextView) findViewById(R.id.aboutWebsite);
        contact = (TextView) findViewById(R.id.aboutContactInfo);
        description = (TextView) findViewById(R.id.aboutDescription);
        createdDateName =(TextView) findViewById(R.id.aboutCreated);

        profile = (ImageView) findViewById(R.id.aboutProfile);
        fullScreen = (ImageView) findViewById(R.id.fullScreenImg);

        System.out.println("This"); //checking
        Intent intent = getIntent();
        System.out.println("here");
        // Every extra is read through getExtras(), so the activity has to be started with an
        // Intent that carries extras; a key that is absent just yields null.
        String abname = intent.getExtras().getString("About_name");
        System.out.println("is");//checking
        final String abaddress = intent.getExtras().getString("About_address");
        final String abprofile = intent.getExtras().getString("About_profile");
        String abcontactInfo = intent.getExtras().getString("About_contact");
        String abwebsite = intent.getExtras().getString("About_website");
        String abdescription = intent.getExtras().getString("About_description");
        String abcreatedDate = intent.getExtras().getString("AboutCreatedDate");
        String abcreatedName = intent.getExtras().getString("AboutCreatedName");

        System.out.println("Done"); //checking

        name.setText(abname);
        address.setText(abaddress);
        website.setText(abwebsite);
        contact.setText(abcontactInfo);
        description.setText(abdescription);
        // Missing values still print: with no AboutCreatedName and no AboutCreatedDate this shows
        // "Created by null on null", because string concatenation renders null as text.
        createdDateName.setText("Created by "+abcreatedName+" on "+abcreatedDate);
        Picasso.with(context).load(abprofile).resize(140,140).into(profile);

        profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fullScreen.setVisibility(View.VISIBLE);
                // Loaded again without resize, so the overlay gets the full image rather than the
                // 140x140 thumbnail shown in the header.
                Picasso.with(context).load(abprofile).into(fullScreen);
            }
        });

        fullScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fullScreen.setVisibility(View.GONE);
            }
        });

    }
}
