/*
 * Binds Church records to rows of custom_list_layout and makes each row open Church_sermons for
 * its church. The constructor reverses the given list in place. getView fills the thumbnail, name
 * and address, then attaches a click listener that captures the church's fields.
 * openChurchActivity packs those fields into Intent extras under the keys Church_sermons reads.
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
import java.util.Collections;

class CustomListAdapter extends ArrayAdapter<Church> {

    private Context context;
    private int resource;
    private ArrayList<Church> churches;

    public CustomListAdapter(@NonNull Context context, @LayoutRes int resource, @NonNull ArrayList<Church> churches) {
        super(context, resource, churches);
        // Reverses the caller's list object itself, which the superclass also holds, so rows show
        // the last element first: [A, B, C] displays as C, B, A. The caller's list changes too,
        // and building a second adapter on the same list reverses it back.
        Collections.reverse(churches);
        this.churches = churches;
        this.context = context;
        this.resource = resource;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {

        // A row is inflated only when no recycled one is offered; otherwise the old row is
        // rebound, which is why every view and the click listener are set again below for the
        // current position.
        if (convertView == null) {
            //inflater will be used to inflate the custom_list_layout
            LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            convertView = layoutInflater.inflate(R.layout.custom_list_layout, null, true);
        }
        Church church = getItem(position);
        ImageView imageView = (ImageView) convertView.findViewById(R.id.imageChurchProfile);
        assert church != null;
        String imageUrl = church.getImage_path();
        // centerCrop together with resize(140,140) crops the image so it fills a 140x140 square
        // without distortion.
        Picasso.with(context).load(imageUrl).centerCrop().resize(140,140).into(imageView);

        TextView txtNam = (TextView) convertView.findViewById(R.id.txtName);
        txtNam.setText(church.getChurch_name());

        TextView txtAddress = (TextView) convertView.findViewById(R.id.txtAddress);
        txtAddress.setText(church.getChurch_address());

        final String id = church.getId();
        final String name = church.getChurch_name();
        final String address = church.getChurch_address();
        final String image = church.getImage_path();
        final String contact = church.getContact_info();
        final String website = church.getChurch_website();
        final String description = church.getChurch_description();
        final String createdDate = church.getThe_date();
        final String createdName = church.getYour_name();
        final String json_file = church.getJson_file();

        // Replaced on every bind, so a recycled row opens the church now at this position rather
        // than the one it showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openChurchActivity(id, name, address, image, contact, website, description, createdDate, createdName, json_file);
            }
        });

        return convertView;

    }

    private void openChurchActivity( String id, String name, String address, String image,  String contact, String website, String description, String createdDate, String createdName, String json_file) {
        Intent intent = new Intent(context, Church_sermons.class);
        // startActivity from a non-Activity context, such as an application context, requires this
        // new-task flag.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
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
