/*
 * Holds one sermon's fields as strings, which SermonListAdapter reads to fill a row and load
 * audio. Every field has a plain getter and setter, with no checks or conversion.
 */
package com.norsaria.christiansermons;

public class Sermon {

    /**
     * Parsed to int and compared with MainActivity.savedId to decide whether the shared player can
     * be reused.
     */
    private String id;
    private String preacher;
    private String theme_date;
    private String topic;
    private String audio_name;
    /**
     * Passed to MediaPlayer.setDataSource through the row's holder when its play button is
     * pressed.
     */
    private String audio_path;
    /**
     * Whole seconds as text; the adapter multiplies its int value by 1000, so "95" shows as
     * 00:01:35.
     */
    private String audio_time;
    /**
     * Shown with " MB" appended, so it is expected to be in megabytes.
     */
    private String file_size;

    public Sermon(String id, String preacher, String theme_date, String topic, String audio_name, String audio_path, String audio_time, String file_size) {
        this.id = id;
        this.preacher = preacher;
        this.theme_date = theme_date;
        this.topic = topic;
        this.audio_name = audio_name;
        this.audio_path = audio_path;
        this.audio_time = audio_time;
        this.file_size = file_size;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPreacher() {
        return preacher;
    }

    public void setPreacher(String preacher) {
        this.preacher = preacher;
    }

    public String getTheme_date() {
        return theme_date;
    }

    public void setTheme_date(String theme_date) {
        this.theme_date = theme_date;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getAudio_name() {
        return audio_name;
    }

    public void setAudio_name(String audio_name) {
        this.audio_name = audio_name;
    }

    public String getAudio_path() {
        return audio_path;
    }

    public void setAudio_path(String audio_path) {
        this.audio_path = audio_path;
    }

    public String getAudio_time() {
        return audio_time;
    }

    public void setAudio_time(String audio_time) {
        this.audio_time = audio_time;
    }

    public String getFile_size() {
        return file_size;
    }

    public void setFile_size(String file_size) {
        this.file_size = file_size;
    }
}
