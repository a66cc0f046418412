/*
 * One long test walks through sermon-row playback, where every row of every church list shares the
 * static MainActivity.mediaPlayer. A tap pauses whatever plays, the paused row resumes with the
 * same player, and another row gets a new player. Seeking and the position display are checked,
 * and a tap in another church's list ends the old player. A data source that fails to load leaves
 * its row showing play. Because these steps change that shared player in sequence, their order
 * matters.
 */
package com.norsaria.christiansermons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.IOException;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.util.DataSource;

import sermonhost.SermonHost;

@RunWith(RobolectricTestRunner.class)
public class SermonPlaybackTest {

    /**
     * Must match the URLs that the rows pass to the player, or the registered media info and
     * exceptions never apply.
     */
    private static final String AUDIO = "http://sermon-host.example/wp-content/sermons/uploaded-serms/audio/";

    @Before
    public void startServer() throws Exception {
        SermonHost.start();
        // The device reads each duration from the file; Robolectric's player is told it here.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(AUDIO + "sermon-3.mp3"), new ShadowMediaPlayer.MediaInfo(3725000, 0));
        // MediaInfo takes the duration and the preparation delay in milliseconds; a delay of 0
        // lets preparation finish at once. For example, 125000 ms is 2 min 5 s, shown as 00:02:05.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(AUDIO + "sermon-1.mp3"), new ShadowMediaPlayer.MediaInfo(125000, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(AUDIO + "sermon-4.mp3"), new ShadowMediaPlayer.MediaInfo(1800000, 0));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static int icon(View row) {
        // Returns the resource id that the button's background was created from, to compare with
        // the play and pause mipmaps.
        return shadowOf(row.findViewById(R.id.playButton).getBackground()).getCreatedFromResId();
    }

    @Test
    public void rowsPlayPauseResumeSwitchAndSeekTheOnePlayer() throws Exception {
        ListView sermons = (ListView) Screens.openChurch(2).findViewById(R.id.the_sermons);
        View second = Screens.row(sermons, 1);
        View first = sermons.getChildAt(0);
        assertEquals("Kofi Asante", text(first, R.id.preacherName));
        assertEquals("2017-03-19", text(first, R.id.sermonDate));
        assertEquals("54 MB", text(first, R.id.fileSize));
        // The first row plays sermon-3: 3725000 ms is 3725 s, which is 1 h 2 min 5 s.
        assertEquals("01:02:05", text(first, R.id.totalTime));
        assertEquals("00:02:05", text(second, R.id.totalTime));

        first.findViewById(R.id.playButton).performClick();
        MediaPlayer player = MainActivity.mediaPlayer;
        assertTrue(player.isPlaying());
        assertEquals(R.mipmap.ic_pause, icon(first));
        // The seek bar counts whole seconds: 3725000 / 1000 gives 3725.
        assertEquals(3725, ((SeekBar) first.findViewById(R.id.seekBar)).getMax());
        // The position updates are callbacks on the main looper. After 5.5 s of looper time the
        // display shows whole seconds, so 5.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5500));
        assertEquals("00:00:05", text(first, R.id.playingTime));
        assertEquals(5, ((SeekBar) first.findViewById(R.id.seekBar)).getProgress());

        // A tap on any row while a sermon plays pauses it; the same row then resumes it.
        second.findViewById(R.id.playButton).performClick();
        // A tap on any row pauses the current sermon and starts nothing new.
        assertFalse(player.isPlaying());
        assertEquals(R.mipmap.ic_play, icon(first));
        first.findViewById(R.id.playButton).performClick();
        // The paused row resumes on the same player object.
        assertSame(player, MainActivity.mediaPlayer);
        assertTrue(player.isPlaying());
        first.findViewById(R.id.playButton).performClick();
        assertFalse(player.isPlaying());

        // Another row, while nothing plays, gets a player of its own.
        second.findViewById(R.id.playButton).performClick();
        // No player is playing, so this tap builds a fresh player for sermon-1.
        assertNotSame(player, MainActivity.mediaPlayer);
        assertTrue(MainActivity.mediaPlayer.isPlaying());
        assertEquals(125000, MainActivity.mediaPlayer.getDuration());
        assertEquals(R.mipmap.ic_pause, icon(second));
        assertEquals(R.mipmap.ic_play, icon(first));

        SeekBar seekBar = (SeekBar) second.findViewById(R.id.seekBar);
        // Progress 60 with fromUser true seeks to 60 s, which the player reports as 60000 ms.
        shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, 60, true);
        // Lets the seek complete before the position is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(60000, MainActivity.mediaPlayer.getCurrentPosition());

        // Another church's list, paused and tapped again, resumes its own player.
        second.findViewById(R.id.playButton).performClick();
        // Keeps the paused church-2 player to check that it is released below.
        player = MainActivity.mediaPlayer;
        View other = Screens.row((ListView) Screens.openChurch(1).findViewById(R.id.the_sermons), 0);
        other.findViewById(R.id.playButton).performClick();
        // END is the state after release, so the first tap in another church's list drops the old
        // player before playing.
        assertEquals(State.END, shadowOf(player).getState());
        other.findViewById(R.id.playButton).performClick();
        player = MainActivity.mediaPlayer;
        // Tap 566 paused; this tap resumes with the same player, and the next tap pauses it again
        // so that nothing plays.
        other.findViewById(R.id.playButton).performClick();
        assertSame(player, MainActivity.mediaPlayer);
        assertTrue(player.isPlaying());
        other.findViewById(R.id.playButton).performClick();

        // A sermon that fails to load, as a list's first or a later player, is not shown playing,
        // and the next tap builds a new player.
        ShadowMediaPlayer.addException(DataSource.toDataSource(AUDIO + "sermon-1.mp3"), new IOException("offline"));
        sermons = (ListView) Screens.openChurch(2).findViewById(R.id.the_sermons);
        second = Screens.row(sermons, 1);
        first = sermons.getChildAt(0);
        // Sermon-1 fails as this list's first player, and its row keeps the play icon.
        second.findViewById(R.id.playButton).performClick();
        assertEquals(R.mipmap.ic_play, icon(second));
        // The failure leaves nothing in the way: the first row still plays.
        first.findViewById(R.id.playButton).performClick();
        assertTrue(MainActivity.mediaPlayer.isPlaying());
        first.findViewById(R.id.playButton).performClick();
        player = MainActivity.mediaPlayer;
        second.findViewById(R.id.playButton).performClick();
        // The paused player is released even though the new one then fails to load.
        assertEquals(State.END, shadowOf(player).getState());
        assertEquals(R.mipmap.ic_play, icon(second));
        // After the failure, a tap on the first row builds a new player that plays.
        first.findViewById(R.id.playButton).performClick();
        assertTrue(MainActivity.mediaPlayer.isPlaying());
    }
}
