/*
 * Caches a sermon row's views and audio path so recycled rows skip findViewById lookups.
 */
package com.norsaria.christiansermons;

import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

class ViewHolder {

    TextView preacherName, sermonTopic, sermonDate, playingTime, totalTime, fileSize;
    ImageButton playButton;

    SeekBar seekBar;

    String the_url;
    String uniqueKey;
}
