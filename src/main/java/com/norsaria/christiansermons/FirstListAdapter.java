/*
 * Binds FirstChurch records to rows of custom_list_layout in list order and opens Church_sermons
 * for the tapped church. getView fetches the item, reuses or inflates the row, fills the image,
 * name and address, and captures the church's fields for a click listener. That listener hands
 * them to openChurchActivity, which writes them as Intent extras under the keys Church_sermons
 * reads.
 */
package com.norsaria.christiansermons;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class FirstListAdapter extends ArrayAdapter<FirstChurch> {

        Context context;
        ArrayList<FirstChurch> firstchurches;
        int resource;


        /**
         * Unlike CustomListAdapter, this keeps the list in its given order. Rows always inflate
         * custom_list_layout, and resource goes only to the ArrayAdapter superclass.
         */
        public FirstListAdapter(@NonNull Context context, @LayoutRes int resource,  @NonNull ArrayList<FirstChurch> firstchurches) {

            super(context, resource, firstchurches);
            this.firstchurches = firstchurches;
            this.context = context;
            this.resource = resource;
        }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            final FirstChurch firstChurch = getItem(position);
            assert firstChurch != null;

            // A recycled row skips inflation, so the fields and the click listener below are set
            // again every time for the current item.
            if (convertView == null) {
                //inflater will be used to inflate the custom_list_layout
                LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                convertView = layoutInflater.inflate(R.layout.custom_list_layout, null, true);
            }

            ImageView imageView = (ImageView) convertView.findViewById(R.id.imageChurchProfile);

            // Loaded at the image's own size, without the resize or crop that CustomListAdapter
            // applies.
            Picasso.with(context).load(firstChurch.getImage_path()).into(imageView);

            TextView txtNam = (TextView) convertView.findViewById(R.id.txtName);
            txtNam.setText(firstChurch.getChurch_name());

            TextView txtAddress = (TextView) convertView.findViewById(R.id.txtAddress);
            txtAddress.setText(firstChurch.getChurch_address());

            final String id = firstChurch.getId();
            final String name = firstChurch.getChurch_name();
            final String address = firstChurch.getChurch_address();
            final String image = firstChurch.getImage_path();
            final String contact = firstChurch.getContact_info();
            final String website = firstChurch.getChurch_website();
            final String description = firstChurch.getChurch_description();
            final String createdDate = firstChurch.getThe_date();
            final String createdName = firstChurch.getYour_name();
            final String json_file = firstChurch.getJson_file();


            // Reassigned on each bind, so a recycled row opens the church it now shows rather than
            // the one it showed earlier.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openChurchActivity(id, name, address, image, contact, website, description, createdDate, createdName, json_file);
                }
            });

                    return convertView;
        }

    private void openChurchActivity( String id, String name, String address, String image,  String contact, String website, String description, String createdDate, String createdName, String json_file) {
        // No FLAG_ACTIVITY_NEW_TASK is set, so the context must be an Activity for startActivity
        // to succeed.
        Intent intent = new Intent(context, Church_sermons.class);
        intent.putExtra("Church_id", id);
        intent.putExtra("Church_name", name);
        intent.putExtra("Church_address",address);
        intent.putExtra("Church_profile", image);
        intent.putExtra("Church_contact", contact);
        intent.putExtra("Church_website", website);
        intent.putExtra("Church_description", description);
        intent.putExtra("CreatedDate", createdDate);
        intent.putExtra("CreatedName", createdName);
        intent.putExtra("Json_file", json_file);
        context.startActivity(intent);
    }
}
