/*
 * Shows the churches whose ids were saved on this device, reloaded on each resume, and opens the
 * full church list on a button press. onResume starts a ReadJSON task that downloads the church
 * index through readURL off the main thread, then filters it against saved preferences and fills
 * the list view. The static fields hold playback state shared with SermonListAdapter: one
 * MediaPlayer, the id loaded into it, the playing sermon's id and topic, and the last pressed play
 * button.
 */
package com.norsaria.christiansermons;

import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {

    /**
     * Last play button pressed in any sermon list; the adapter resets its icon to play before
     * another button replaces it.
     */
    public static ImageButton myImageButton;

    /**
     * Id of the sermon loaded in mediaPlayer; the adapter reuses the player only when a clicked id
     * parses to the same int.
     */
    static String savedId;

    /**
     * Single player for the whole app; the adapter releases the old one before building a new one.
     */
    static MediaPlayer mediaPlayer;

    /**
     * Set after a player is prepared; a row shows the pause icon only when both its id and topic
     * match these, and pausing clears the id.
     */
    static String isPlayingId = null;
    static String isPlayingTopic = null;

    /** The church index, which AllChurches reads too. */
    static final String CHURCH_INDEX = "http://sermon-host.example/wp-content/sermons/uploaded-serms/json-files/church-json/index.php";

    ListView lv;
    ArrayList<FirstChurch> firstarrayList;
    ProgressBar spiningWheel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        //Spining wheel
        spiningWheel = (ProgressBar) findViewById(R.id.loadingWheel);

        Button allChurches = (Button) findViewById(R.id.all_churches);
        allChurches.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, AllChurches.class));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        //Array list setup
        firstarrayList = new ArrayList<>();

        //List view setup
        lv = (ListView) findViewById(R.id.firstlistView);

        //Read json
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // AsyncTask must be started from the main thread, and a task can run only once, so
                // each resume builds a new one.
                new ReadJSON().execute(CHURCH_INDEX);
            }
        });
    }

    //Read the content of an url
    static String readURL(String theUrl) {
        StringBuilder content = new StringBuilder();
        BufferedReader bufferedReader = null;
        try {
            // create a url object
            URL url = new URL(theUrl);
            // create a urlconnection object
            URLConnection urlConnection = url.openConnection();
            // wrap the urlconnection in a bufferedreader
            bufferedReader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
            String line;
            // read from the urlconnection via the bufferedreader
            while ((line = bufferedReader.readLine()) != null) {
                // readLine drops line endings, so each line gets one back.
                content.append(line + "\n");
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // A failed read still closes the stream.
            try {
                if (bufferedReader != null) bufferedReader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Empty if the read failed before any data arrived, or partial if it broke midway.
        return content.toString();
    }

    /**
     * An inner class, so onPostExecute, which runs on the main thread, can reach the activity's
     * preferences, list and views.
     */
    class ReadJSON extends AsyncTask<String, Integer, String> {

        private static final String MY_PREFS_NAME = "MyPrefsFile";

        @Override
        protected String doInBackground(String... params) {
            return readURL(params[0]);
        }

        @Override
        protected void onPostExecute(String content) {

            //Restore the saved church ids
            SharedPreferences prefs = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);

            try {
                JSONArray jsonArray = new JSONArray(content);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject churchObject = jsonArray.getJSONObject(i);

                    // get the id and parse it to int
                    String id = churchObject.getString("id");
                    int theId = Integer.parseInt(id);

                    // restore the value of id and parse it to int
                    String restoredID = prefs.getString(id, null);
                    // A church is listed only if its id is a key in the preferences and the stored
                    // value parses to the same int; for id "7", a stored "7" or "07" passes, and a
                    // missing key skips it.
                    if (restoredID != null) {
                        int savedID = Integer.parseInt(restoredID);

                        // only add the churches whose id was saved
                        if (theId == savedID) {
                            // Each key must exist; a missing one throws, which ends the loop but
                            // keeps the churches already added.
                            FirstChurch fc = new FirstChurch(churchObject.getString("id"),
                                    churchObject.getString("own_id"), churchObject.getString("your_name"),
                                    churchObject.getString("your_email"), churchObject.getString("the_date"),
                                    churchObject.getString("church_name"), churchObject.getString("church_address"),
                                    churchObject.getString("church_website"), churchObject.getString("church_description"),
                                    churchObject.getString("image_name"), churchObject.getString("image_path"),
                                    churchObject.getString("json_file_name"));
                            firstarrayList.add(fc);

                            System.out.println(restoredID);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            //Adapter
            FirstListAdapter adapter = new FirstListAdapter(getApplicationContext(), R.layout.custom_list_layout, firstarrayList);
            // Set even when parsing failed, so an empty list replaces any earlier content and the
            // wheel still hides.
            lv.setAdapter(adapter);

            //Hide spinning wheel
            spiningWheel.setVisibility(View.GONE);

        }
    }
}
