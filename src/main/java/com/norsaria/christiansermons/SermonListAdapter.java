package com.norsaria.christiansermons;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Rows of sermons sharing the single MediaPlayer in MainActivity. Any click while audio plays
 * pauses it; otherwise the clicked sermon is resumed or prepared.
 */
class SermonListAdapter extends ArrayAdapter<Sermon> {

    ArrayList<Sermon> sermons;
    Context context;
    int resource;

    SermonListAdapter(@NonNull Context context, @LayoutRes int resource, @NonNull ArrayList<Sermon> sermons) {
        super(context, resource, sermons);

        //Reversing the array
        Collections.reverse(sermons);

        this.sermons = sermons;
        this.context = context;
        this.resource = resource;
    }

    @Override
    public int getViewTypeCount() {
        // There is one view type per position. ListView therefore only hands back a convertView
        // first built for this same position, which keeps the tags set at inflate time correct.
        return getCount();
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {

        View row = convertView;
        final ViewHolder holder;

        if (row == null) {

            LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = layoutInflater.inflate(R.layout.audio_cell, parent, false);
            holder = new ViewHolder();

            holder.playButton = (ImageButton) row.findViewById(R.id.playButton);
            holder.preacherName = (TextView) row.findViewById(R.id.preacherName);
            holder.sermonTopic = (TextView) row.findViewById(R.id.sermonTopic);
            holder.sermonDate = (TextView) row.findViewById(R.id.sermonDate);
            holder.seekBar = (SeekBar) row.findViewById(R.id.seekBar);
            holder.playingTime = (TextView) row.findViewById(R.id.playingTime);
            holder.totalTime = (TextView) row.findViewById(R.id.totalTime);
            holder.fileSize = (TextView) row.findViewById(R.id.fileSize);
            //Set the key to the position of each audio
            holder.uniqueKey = String.valueOf(position);
            holder.playButton.setTag(position);
            holder.seekBar.setTag(position);

            row.setTag(holder);

        } else {
            holder = (ViewHolder) row.getTag();
        }


        //get the current position
        Sermon sermon = getItem(position);

        assert sermon != null;
        final String theId = sermon.getId();
        final String theTopic = sermon.getTopic();

        //icon customization
        if (MainActivity.isPlayingId == null || MainActivity.isPlayingTopic == null) {

            holder.playButton.setBackgroundResource(R.mipmap.ic_play);
            holder.seekBar.setProgress(0);

        } else {
            if (MainActivity.isPlayingId.equals(theId) && MainActivity.isPlayingTopic.equals(theTopic)) {

                holder.playButton.setBackgroundResource(R.mipmap.ic_pause);
                // updateSB turns false on the first updateProgressBar call. This therefore runs at
                // most once per adapter, attaching the progress updates to this adapter's row for
                // the sermon already playing.
                if (updateSB) {
                    mySeekBar = holder.seekBar;
                    playingTime = holder.playingTime;
                    updateProgressBar(holder.seekBar);
                    createSeekBarListener();
                    // The next click then resumes or switches instead of always building a new
                    // player.
                    isFirstTime = false;
                }
            } else {
                holder.playButton.setBackgroundResource(R.mipmap.ic_play);
                holder.seekBar.setProgress(0);
            }
        }

        //preacher name
        holder.preacherName.setText(sermon.getPreacher());
        //sermon topic
        holder.sermonTopic.setText(sermon.getTopic());
        //sermon date
        holder.sermonDate.setText(sermon.getTheme_date());
        // sermon audio url
        holder.the_url = sermon.getAudio_path();
        //the file size
        String sizemb = sermon.getFile_size() + " MB";
        holder.fileSize.setText(sizemb);

        //Total time
        String dur = sermon.getAudio_time();
        // Seconds are turned into milliseconds, e.g. "125" becomes 125000, shown as "00:02:05".
        int duration = Integer.parseInt(dur) * 1000;
        holder.totalTime.setText(formatTime(duration));

        holder.playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //if there is another button clicked for listening the sermon make it play button instead of pause
                if (MainActivity.myImageButton != null) {
                    MainActivity.myImageButton.setBackgroundResource(R.mipmap.ic_play);
                }

                playSermon(theId, theTopic, holder);

                //Declaring the global variable to change the icon back when another view is clicking a button
                MainActivity.myImageButton = holder.playButton;

            }
        });

        return row;
    }

    //////////////////
    //// Play Sermon Process
    //////////////////

    private boolean isFirstTime = true;

    /**
     * The first call always builds a player. Later calls reuse it when the id equals savedId, and
     * otherwise build a new one. Each new player releases the old one and updates savedId. It
     * returns false when the new player could not be prepared; the next call then builds another.
     */
    private boolean onPrepare(String url, String id, String topic, ViewHolder vh) {

        if (isFirstTime) {
            if (MainActivity.mediaPlayer != null) {
                MainActivity.mediaPlayer.release();
            }
            MainActivity.mediaPlayer = new MediaPlayer();
            MainActivity.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            try {
                MainActivity.mediaPlayer.setDataSource(url);
                MainActivity.mediaPlayer.prepare();

            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }

            // Another list's player may have left its own id here.
            MainActivity.savedId = id;

            playingTime = vh.playingTime;
            mySeekBar = vh.seekBar;

            updateProgressBar(vh.seekBar); // MUST BE CALLED ONLY WHEN WE CLICK A BUTTON
            createSeekBarListener();

        } else {

            // Both ids must parse as ints. The comparison is numeric, so "07" matches "7".
            int savId = Integer.parseInt(MainActivity.savedId);
            int otherId = Integer.parseInt(id);

            if (savId == otherId) {

                MainActivity.mediaPlayer.start();
                updateProgressBar(vh.seekBar);

            } else {

                MainActivity.mediaPlayer.release();
                MainActivity.mediaPlayer = new MediaPlayer();
                MainActivity.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

                try {
                    MainActivity.mediaPlayer.setDataSource(url);
                    MainActivity.mediaPlayer.prepare();

                } catch (IOException e) {
                    e.printStackTrace();
                    isFirstTime = true;
                    return false;
                }

                MainActivity.savedId = id;

                playingTime = vh.playingTime;
                mySeekBar = vh.seekBar;

                updateProgressBar(vh.seekBar); // MUST BE CALLED ONLY WHEN WE CLICK A BUTTON
                createSeekBarListener();
            }
        }

        isFirstTime = false;

        // Both fields are set on every path, so rows redrawn from now on show pause for this
        // sermon.
        MainActivity.isPlayingId = id;
        MainActivity.isPlayingTopic = topic;
        return true;
    }

    //Play sermon
    private void playSermon(String id, String topic, final ViewHolder vh) {

        String url = vh.the_url;

        // A click on any row pauses whatever is playing. savedId is kept, so playing the same
        // sermon again resumes it.
        if (MainActivity.mediaPlayer != null && MainActivity.mediaPlayer.isPlaying()) {

            MainActivity.mediaPlayer.pause();
            vh.playButton.setBackgroundResource(R.mipmap.ic_play);
            MainActivity.isPlayingId = null;
            stopProgressBar();

        } else {

            // savedId must be set before onPrepare, whose reuse branch parses it.
            if (MainActivity.savedId == null) {
                //Needed to create this because the first created instance will have the first id.
                // So when instance2 will be created savedId will be null so we need to give save id
                // the id value of the first created instance. So we can check the next id and compare it
                // in order to know if the audio of the next button will be the same to the previous button
                MainActivity.savedId = id;

                if (!onPrepare(url, id, topic, vh)) {
                    return;
                }
                MainActivity.mediaPlayer.start();

            } else {

                if (!onPrepare(url, id, topic, vh)) {
                    return;
                }
                MainActivity.mediaPlayer.start();

            }

            vh.playButton.setBackgroundResource(R.mipmap.ic_pause);
        }
    }

    //////////////////
    //// Progress Bar
    //////////////////

    private SeekBar mySeekBar;
    private TextView playingTime;
    private Handler mHandler = new Handler();

    private boolean updateSB = true;

    /**
     * The task reschedules itself every 100 ms only while playing, so it stops on its own after a
     * pause or completion. Progress is in seconds and the label in milliseconds.
     */
    private Runnable mUpdateTimeTask = new Runnable() {
        @Override
        public void run() {

            if (MainActivity.mediaPlayer != null && MainActivity.mediaPlayer.isPlaying()) {
                int currentSeconds = MainActivity.mediaPlayer.getCurrentPosition() / 1000;
                int currentMillis = MainActivity.mediaPlayer.getCurrentPosition();

                mySeekBar.setProgress(currentSeconds);

                playingTime.setText(formatTime(currentMillis));

                mHandler.postDelayed(this, 100);
            }
        }
    };

    private void updateProgressBar(SeekBar seekBar) {
        // The seek bar works in seconds, e.g. a duration of 185400 ms gives a max of 185.
        seekBar.setMax(MainActivity.mediaPlayer.getDuration() / 1000);
        // Every call posts another copy of the task. stopProgressBar removes all pending posts of
        // it.
        mHandler.postDelayed(mUpdateTimeTask, 100);

        updateSB = false;
    }

    private void stopProgressBar() {
        mHandler.removeCallbacks(mUpdateTimeTask);
    }


    //////////////////
    //// Format Time
    //////////////////

    private String formatTime(long duration) {

        String finalTimerString = "";
        String minutesString = "";
        String secondsString = "";

        //Get the time in hours, minutes and seconds
        int hours = (int) (duration / (1000 * 60 * 60));
        int minutes = (int) (duration % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((duration % (1000 * 60 * 60)) % (1000 * 60) / 1000);


        // Hours
        if (hours == 0) {
            finalTimerString = "00";
        } else if (hours < 10) {
            finalTimerString = "0" + hours;
        } else {
            finalTimerString = "" + hours;
        }


        // Minutes
        if (minutes == 0) {
            minutesString = "00";
        } else if (minutes < 10) {
            minutesString = "0" + minutes;
        } else {
            minutesString = "" + minutes;
        }

        // Seconds
        if (seconds < 10) {
            secondsString = "0" + seconds;
        } else {
            secondsString = "" + seconds;
        }

        finalTimerString = finalTimerString + ":" + minutesString + ":" + secondsString;

        // return timer string
        return finalTimerString;
    }

    //////////////////
    //// Seek Bar Listener
    //////////////////

    private void createSeekBarListener() {

        mySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                // Only user drags seek. The task's own setProgress calls have fromUser false and
                // do not move playback.
                if (MainActivity.mediaPlayer != null && fromUser) {
                    // Progress is in seconds and seekTo takes milliseconds.
                    MainActivity.mediaPlayer.seekTo(progress * 1000);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

    }

}
