/*
 * Fetches the church index JSON on a background thread through MainActivity.readURL, then, back on
 * the main thread, turns each array entry into a Church and shows the list through a
 * CustomListAdapter. onCreate must find both views before it starts ReadJSON, because
 * onPostExecute writes to them. Rows keep the order of the JSON array, since nothing here sorts
 * them.
 */
package com.norsaria.christiansermons;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists every church of the index, so that a church can be opened, and saved, before any is a
 * favourite.
 */
public class AllChurches extends AppCompatActivity {

    /**
     * Set in onCreate before the task starts, and read only by onPostExecute on the main thread.
     */
    ListView lv;
    ProgressBar spiningWheel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.all_churches);

        spiningWheel = (ProgressBar) findViewById(R.id.allChurchesWheel);
        lv = (ListView) findViewById(R.id.allChurchesList);

        // AsyncTask.execute has to be called on the main thread, as onCreate is; the URL given
        // here arrives as params[0].
        new ReadJSON().execute(MainActivity.CHURCH_INDEX);
    }

    /**
     * doInBackground runs on a worker thread, and its returned text is handed to onPostExecute on
     * the main thread.
     */
    class ReadJSON extends AsyncTask<String, Integer, String> {

        @Override
        protected String doInBackground(String... params) {
            return MainActivity.readURL(params[0]);
        }

        @Override
        protected void onPostExecute(String content) {
            ArrayList<Church> churches = new ArrayList<>();
            // A JSONException, from malformed text or from a key that an entry lacks, ends the
            // loop: the churches added so far stay in the list and the later entries are dropped.
            try {
                JSONArray jsonArray = new JSONArray(content);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject churchObject = jsonArray.getJSONObject(i);
                    // Each getString throws if its key is missing. The twelve values are passed
                    // positionally, so this order must match Church's constructor.
                    churches.add(new Church(churchObject.getString("id"),
                            churchObject.getString("own_id"), churchObject.getString("your_name"),
                            churchObject.getString("your_email"), churchObject.getString("the_date"),
                            churchObject.getString("church_name"), churchObject.getString("church_address"),
                            churchObject.getString("church_website"), churchObject.getString("church_description"),
                            churchObject.getString("image_name"), churchObject.getString("image_path"),
                            churchObject.getString("json_file_name")));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // CustomListAdapter sets FLAG_ACTIVITY_NEW_TASK for this context.
            lv.setAdapter(new CustomListAdapter(getApplicationContext(), R.layout.custom_list_layout, churches));

            // Runs after a parse failure too, so on bad data the wheel still goes away and the
            // list shows whatever was parsed.
            spiningWheel.setVisibility(View.GONE);
        }
    }
}
