/*
 * Holds one church record for FirstListAdapter, with the same twelve string fields, constructor
 * order and accessors as Church, and no validation. FirstListAdapter reads it through the getters
 * to fill a row and to build the extras for Church_sermons. There, id is parsed as an integer for
 * favorites, image_path is loaded by Picasso and json_file is fetched as the sermon JSON.
 */
package com.norsaria.christiansermons;

public class FirstChurch {
    /**
     * id must be a numeric string, because Church_sermons parses it with Integer.parseInt.
     */
    private String id, own_id, your_name, contact_info, church_name, church_address, church_website, church_description, the_date;
    private String image_name, image_path,json_file;

    /**
     * the_date is the fifth argument, although it is declared last in the first group of fields.
     * Every parameter is a String, so a caller following field order would swap values without any
     * compile error.
     */
    public FirstChurch(String id, String own_id, String your_name, String contact_info,String the_date, String church_name,  String church_address, String church_website, String church_description, String image_name, String image_path, String json_file) {
        this.id = id;
        this.own_id = own_id;
        this.your_name = your_name;
        this.contact_info = contact_info;
        this.the_date = the_date;
        this.church_name = church_name;
        this.church_address = church_address;
        this.church_website = church_website;
        this.church_description = church_description;
        this.image_name = image_name;
        this.image_path = image_path;
        this.json_file = json_file;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOwn_id() {
        return own_id;
    }

    public void setOwn_id(String own_id) {
        this.own_id = own_id;
    }

    public String getYour_name() {
        return your_name;
    }

    public void setYour_name(String your_name) {
        this.your_name = your_name;
    }

    public String getContact_info() {
        return contact_info;
    }

    public void setContact_info(String contact_info) {
        this.contact_info = contact_info;
    }

    public String getThe_date() {
        return the_date;
    }

    public void setThe_date(String the_date) {
        this.the_date = the_date;
    }

    public String getChurch_name() {
        return church_name;
    }

    public void setChurch_name(String church_name) {
        this.church_name = church_name;
    }

    public String getChurch_address() {
        return church_address;
    }

    public void setChurch_address(String church_address) {
        this.church_address = church_address;
    }

    public String getChurch_description() {
        return church_description;
    }

    public void setChurch_description(String church_description) {
        this.church_description = church_description;
    }

    public String getChurch_website() {
        return church_website;
    }

    public void setChurch_website(String church_website) {
        this.church_website = church_website;
    }

    public String getImage_name() {
        return image_name;
    }

    public void setImage_name(String image_name) {
        this.image_name = image_name;
    }

    public String getImage_path() {
        return image_path;
    }

    public void setImage_path(String image_path) {
        this.image_path = image_path;
    }

    /**
     * Passed to Church_sermons as Json_file, where readURL opens it with java.net.URL, so it must
     * be a full URL.
     */
    public String getJson_file() {
        return json_file;
    }

    public void setJson_file(String json_file) {
        this.json_file = json_file;
    }
}
