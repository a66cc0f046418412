/*
 * Shows one church's header (name, address and thumbnail) and its sermon list, taking the church's
 * data from the starting Intent's extras. onCreate fills the header, sets the favorites button
 * label from SharedPreferences, wires the overlay, About and favorites listeners, starts ReadJSON
 * and sizes the list from the screen height. ReadJSON downloads the JSON array at Json_file
 * through readURL on a background thread. Back on the UI thread it turns each object into a Sermon
 * in arrayList, then either binds a SermonListAdapter or shows a no-sermons message.
 * addToFavorites and the savedID field together keep the button label in step with the stored
 * preference.
 */
package com.norsaria.christiansermons;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Church_sermons extends AppCompatActivity {
    TextView nameText, addressText;
    ImageView imageView, fullScreen;
    Context context;
    Button addFavorites, aboutUs;
    ListView serlist;
    ArrayList<Sermon> arrayList;
    ProgressBar churchWheel;
    /**
     * A preferences file whose keys are church ids; marking a church as a favorite stores the id
     * itself as the value under its own key.
     */
    private static final String MY_PREFS_NAME = "MyPrefsFile";
    /**
     * savedID mirrors the stored value for this church's id, and is null when there is none, so
     * addToFavorites can toggle without rereading preferences.
     */
    String savedID, currentID;
    RelativeLayout RLSV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.church);
        churchWheel = (ProgressBar) findViewById(R.id.churchWheel);
        arrayList = new ArrayList<>();
        serlist = (ListView) findViewById(R.id.the_sermons);
        context = this;

        SharedPreferences prefs = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);

        nameText = (TextView) findViewById(R.id.textViewChurchName);
        addressText = (TextView) findViewById(R.id.textViewChurchAddress);

        imageView = (ImageView) findViewById(R.id.ChurchProfile1);
        fullScreen = (ImageView) findViewById(R.id.fullScreenImg);

        aboutUs = (Button) findViewById(R.id.more_about_us);
        addFavorites = (Button) findViewById(R.id.add_to_favorites);

        RLSV = (RelativeLayout) findViewById(R.id.relativeLayoutSV);

        serlist.setFocusable(false);


        Intent intent = getIntent();
       // All extras are read through getExtras(), so the Intent must carry extras; these keys
       // match the ones set by CustomListAdapter and FirstListAdapter.
       final  String id = intent.getExtras().getString("Church_id");
        final String name = intent.getExtras().getString("Church_name");
        final String address = intent.getExtras().getString("Church_address");
        final String profile = intent.getExtras().getString("Church_profile");
        final String contactInfo = intent.getExtras().getString("Church_contact");
        final String website = intent.getExtras().getString("Church_website");
        final String description = intent.getExtras().getString("Church_description");
        final String createdDate = intent.getExtras().getString("CreatedDate");
        final String createdName = intent.getExtras().getString("CreatedName");
        final String json_file = intent.getExtras().getString("Json_file");

        nameText.setText(name);
        addressText.setText(address);
        Picasso.with(context).load(profile).resize(140,140).into(imageView);

        String restoredID = prefs.getString(id, null);
        savedID = restoredID;

        if (restoredID != null){
            // Both values are parsed as ints, so ids must be numeric strings; otherwise
            // Integer.parseInt throws NumberFormatException and onCreate does not finish.
            int savedid = Integer.parseInt(restoredID);
            int currentid = Integer.parseInt(id);

            if (savedid == currentid){
               addFavorites.setText(R.string.removeFav);
            } else {
                addFavorites.setText(R.string.addFav);
            }
        } else {
            addFavorites.setText(R.string.addFav);
        }

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fullScreen.setVisibility(View.VISIBLE);
                Picasso.with(context).load(profile).into(fullScreen);

            }
        });

        fullScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fullScreen.setVisibility(View.GONE);
            }
        });

        aboutUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAboutActivity(name, address, profile, contactInfo, website, description, createdDate, createdName);
            }
        });

        addFavorites.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addToFavorites(id);
            }
        });

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
        // onCreate already runs on the UI thread, so the Runnable runs at once there, which is
        // where AsyncTask.execute has to be called. json_file is the URL that doInBackground hands
        // to readURL.
        new ReadJSON().execute(json_file);

        }});
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int y = size.y;

        int firsthalf = y /2;
        int secondhalf = firsthalf / 2;
        int thirdhalf = secondhalf / 2;
        int fourthhalf = thirdhalf / 2;
        int fifthhalf = fourthhalf / 2;

        // list height: screen height minus an eighth and a thirty-second of it, minus 20px
        ViewGroup.LayoutParams params = serlist.getLayoutParams();
        // Worked example: y=1920 gives 960, 480, 240, 120 and 60, so the height is 1920-240-60-20
        // = 1600. Integer division truncates, so y=1000 gives thirdhalf 125 and fifthhalf 31, and
        // a height of 824.
        params.height = y - thirdhalf - fifthhalf - 20;
        serlist.setLayoutParams(params);

        serlist.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Stops the parent and its ancestors from intercepting this touch sequence, so the
                // list keeps the gesture and scrolls itself; returning false leaves the normal
                // ListView handling in place.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });

    }

    class ReadJSON extends AsyncTask<String, Integer, String>{


        @Override
        protected String doInBackground(String... params) {
            return readURL(params[0]);
        }

        @Override
        protected void onPostExecute(String content) {
            try {
                // An empty body from a failed download makes this constructor throw JSONException,
                // which is caught below; arrayList then stays empty and the no-sermons message is
                // shown.
                JSONArray jsonArray = new JSONArray(content);
                for (int i = 0; i < jsonArray.length(); i++){
                    JSONObject sermonObject = jsonArray.getJSONObject(i);
                    String json_id, json_preacher, json_theme_date, json_topic, json_audio_name, json_audio_path, json_audio_duration, json_size_mb;
                    // Each object is parsed in its own try, so an object missing any of the eight
                    // keys is skipped while the rest of the array still loads.
                    try{
                        json_id = sermonObject.getString("id");
                        json_preacher =sermonObject.getString("preacher");
                        json_theme_date = sermonObject.getString("theme_date");
                        json_topic = sermonObject.getString("topic");
                        json_audio_name = sermonObject.getString("audio_name");
                        json_audio_path = sermonObject.getString("audio_path");
                        json_audio_duration = sermonObject.getString("audio_duration");
                        json_size_mb = sermonObject.getString("sizemb");
                        // arrayList starts empty in onCreate and is only ever appended to here, so
                        // each execution adds its items after any that are already present.
                        arrayList.add(new Sermon(json_id, json_preacher, json_theme_date, json_topic, json_audio_name, json_audio_path, json_audio_duration, json_size_mb));
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();

            }

            int count = arrayList.size();
            TextView textView = (TextView) findViewById(R.id.ourSermons);

            // The size is never negative, so this branch is the empty-list case. The progress
            // wheel is hidden in both branches, and the heading text doubles as the empty-state
            // message.
            if (count <= 0){
                churchWheel.setVisibility(View.GONE);
                textView.setTextColor(Color.RED);
                textView.setText(R.string.no_sermons);

            }else {
                SermonListAdapter sermonListAdapter = new SermonListAdapter(getApplicationContext(), R.layout.audio_cell, arrayList);
                serlist.setAdapter(sermonListAdapter);
                churchWheel.setVisibility(View.GONE);

                textView.setTextColor(Color.BLACK);
                textView.setText(R.string.our_sermons);
            }

        }

    }

    /**
     * Returns the whole response as text with a newline after each line, so two lines "[" and "]"
     * become "[\n]\n". Any exception is printed and whatever was read before it is returned, so a
     * failed connection gives an empty string rather than null.
     */
    private static String readURL(String theUrl)
    {
        StringBuilder content = new StringBuilder();
        BufferedReader bufferedReader = null;

        // many of these calls can throw exceptions, so i've just
        // wrapped them all in one try/catch statement.
        try
        {
            // create a url object
            URL url = new URL(theUrl);

            // create a urlconnection object
            URLConnection urlConnection = url.openConnection();

            // wrap the urlconnection in a bufferedreader
            bufferedReader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));

            String line;

            // read from the urlconnection via the bufferedreader
            while ((line = bufferedReader.readLine()) != null)
            {
                content.append(line + "\n");
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            // A failed read still closes the stream.
            try
            {
                if (bufferedReader != null) bufferedReader.close();
            }
            catch(IOException e)
            {
                e.printStackTrace();
            }
        }
        return content.toString();
    }

    /**
     * The extra keys must match the ones AboutUs reads; the id and Json_file are not forwarded
     * because the About page does not read them.
     */
    private void openAboutActivity(String name, String address, String image, String contact, String website, String description, String createdDate, String createdName) {
        Intent intent = new Intent(this, AboutUs.class);
        intent.putExtra("About_name", name);
        intent.putExtra("About_address",address);
        intent.putExtra("About_profile", image);
        intent.putExtra("About_contact", contact);
        intent.putExtra("About_website", website);
        intent.putExtra("About_description", description);
        intent.putExtra("AboutCreatedDate", createdDate);
        intent.putExtra("AboutCreatedName", createdName);
        startActivity(intent);
    }

    /**
     * Toggles this church's favorite state. If savedID matches id, the key is removed; otherwise
     * id is stored under its own key. The button label and savedID are then updated to match. For
     * example, the first tap on church 7 stores 7 under key 7 and shows the remove label, and a
     * second tap removes the key again.
     */
    private void addToFavorites(String id) {
        SharedPreferences.Editor editor = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE).edit();

        if (savedID != null){
            int savedid = Integer.parseInt(savedID);
            int currentid = Integer.parseInt(id);

            if (savedid == currentid){

                editor.remove(id);
                addFavorites.setText(R.string.addFav);
                savedID = null;
            } else{
                editor.putString(id, id);
                addFavorites.setText(R.string.removeFav);
                savedID = id;
            }
        } else {
            editor.putString(id, id);
            addFavorites.setText(R.string.removeFav);
            savedID = id;
        }

        // apply() writes asynchronously, but savedID has already been updated, so quick repeated
        // taps still alternate without waiting for the disk write.
        editor.apply();
    }
}
