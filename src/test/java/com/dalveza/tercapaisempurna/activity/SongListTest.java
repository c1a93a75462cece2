/*
 * Tests the song list screen, dalveza, for the item at position 0, whose folder holds three MP3
 * files with mixed-case extensions and one JPEG. ShadowMediaPlayer is given a 3,725,000 ms
 * duration for each file's URL, so playback, the seek bar and the clock labels can be driven with
 * fake looper time. The player is taken from App.getInstance(), which is how a reopened screen
 * still shows the song already playing.
 */
package com.dalveza.tercapaisempurna.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dalveza.tercapaisempurna.R;
import com.dalveza.tercapaisempurna.StandIn;
import com.dalveza.tercapaisempurna.core.App;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SongListTest {

    /**
     * 3,725,000 ms is 1 h 2 min 5 s, shown by the total-time label as 01:02:05.
     */
    private static final int DURATION = 3725000;

    @Rule
    public final StandIn web = new StandIn();

    @Before
    public void serveSongs() throws Exception {
        // The files are empty; only their names and the registered media info matter.
        for (String name : new String[]{"Satu.mp3", "Dua.MP3", "Tiga.mp3", "gambar.jpg"}) {
            web.file("lagu/" + name, "");
            // ShadowMediaPlayer needs media info for each exact data source the app sets, and
            // StandIn.url builds that same encoded address.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(StandIn.url("lagu", name)),
                    new ShadowMediaPlayer.MediaInfo(DURATION, 0));
        }
    }

    private static String text(dalveza songs, int id) {
        return ((TextView) songs.findViewById(id)).getText().toString();
    }

    /**
     * Gives the resource id the play/pause drawable was made from, telling the play icon from the
     * pause icon.
     */
    private static int icon(dalveza songs) {
        return shadowOf(((ImageView) songs.findViewById(R.id.playPauseBtn)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Taps the first row, Dua in list order, and runs the looper so that song is prepared and
     * playing.
     */
    private static dalveza playFirst(dalveza songs) {
        ((RecyclerView) songs.findViewById(R.id.recycleItem)).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return songs;
    }

    private static String source() {
        return shadowOf(App.getInstance().getMediaPlayer()).getDataSource().toString();
    }

    @Test
    public void songListShowsTheItemsMp3FilesNumberedWithoutExtension() throws Exception {
        dalveza songs = web.openItem(dalveza.class, 0);

        assertEquals("Lagu", text(songs, R.id.txtJudul));
        RecyclerView rows = songs.findViewById(R.id.recycleItem);
        // Three rows: gambar.jpg is left out while Dua.MP3 stays despite its uppercase extension.
        assertEquals(3, rows.getChildCount());
        assertEquals("1", ((TextView) rows.getChildAt(0).findViewById(R.id.itung)).getText().toString());
        // Titles drop the extension, so Dua.MP3 shows as Dua.
        assertEquals("Dua", ((TextView) rows.getChildAt(0).findViewById(R.id.jRingtone)).getText().toString());
        assertEquals("Tiga", ((TextView) rows.getChildAt(2).findViewById(R.id.jRingtone)).getText().toString());
        // The player bar stays hidden until a song is tapped.
        assertEquals(View.GONE, songs.findViewById(R.id.areaPlayer).getVisibility());

        songs.findViewById(R.id.btnBack).performClick();
        assertTrue(songs.isFinishing());
    }

    @Test
    public void tappingASongStreamsItAndShowsThePlayerWhichAReopenedScreenRestores() throws Exception {
        dalveza songs = playFirst(web.openItem(dalveza.class, 0));

        MediaPlayer player = App.getInstance().getMediaPlayer();
        assertTrue(player.isPlaying());
        // The data source is the encoded URL of the tapped file.
        assertEquals(DataSource.toDataSource(StandIn.url("lagu", "Dua.MP3")).toString(), source());
        assertEquals(View.VISIBLE, songs.findViewById(R.id.areaPlayer).getVisibility());
        assertEquals("Dua", text(songs, R.id.txtJudulLagu));
        assertEquals(R.drawable.pause, icon(songs));
        // The seek bar's maximum is the track length in milliseconds.
        assertEquals(DURATION, ((SeekBar) songs.findViewById(R.id.seekbarPlayer)).getMax());

        // A new screen for the same item, built after playback began, picks up the App player's
        // state.
        dalveza again = Robolectric.buildActivity(dalveza.class,
                new Intent(songs, dalveza.class).putExtra("posisi", 0)).setup().get();
        assertEquals(View.VISIBLE, again.findViewById(R.id.areaPlayer).getVisibility());
        assertEquals("Dua", text(again, R.id.txtJudulLagu));
    }

    @Test
    public void playPauseTogglesAndNextPreviousWrapAround() throws Exception {
        dalveza songs = playFirst(web.openItem(dalveza.class, 0));
        MediaPlayer player = App.getInstance().getMediaPlayer();

        songs.findViewById(R.id.playPauseBtn).performClick();
        assertFalse(player.isPlaying());
        assertEquals(R.drawable.play, icon(songs));
        songs.findViewById(R.id.playPauseBtn).performClick();
        assertTrue(player.isPlaying());
        assertEquals(R.drawable.pause, icon(songs));

        // Previous from the first row wraps to the last, Tiga.mp3, and next from there wraps back
        // to Dua.MP3.
        songs.findViewById(R.id.prevBtn).performClick();
        assertEquals(DataSource.toDataSource(StandIn.url("lagu", "Tiga.mp3")).toString(), source());
        songs.findViewById(R.id.nextBtn).performClick();
        assertEquals(DataSource.toDataSource(StandIn.url("lagu", "Dua.MP3")).toString(), source());
    }

    @Test
    public void playerBarShowsTimesFillsWithBufferingAndEndsOnPlayIcon() throws Exception {
        dalveza songs = playFirst(web.openItem(dalveza.class, 0));
        SeekBar bar = songs.findViewById(R.id.seekbarPlayer);

        // Two seconds of fake playing time move the running label to 00:00:02.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("01:02:05", text(songs, R.id.txtTotalWaktu));
        assertEquals("00:00:02", text(songs, R.id.txtWaktuBerjalan));

        SeekBar.OnSeekBarChangeListener drag = shadowOf(bar).getOnSeekBarChangeListener();
        drag.onStartTrackingTouch(bar);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Seeking to 60,000 ms and playing one more second gives 01:01 in hours:minutes:seconds
        // form.
        drag.onProgressChanged(bar, 60000, true);
        drag.onStopTrackingTouch(bar);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("00:01:01", text(songs, R.id.txtWaktuBerjalan));

        // The buffering percentage scales the secondary progress: 100% of 3,725,000 is the full
        // duration.
        songs.onBufferingUpdate(App.getInstance().getMediaPlayer(), 100);
        assertEquals(DURATION, bar.getSecondaryProgress());

        // Running past the whole duration completes the track, and completion brings back the play
        // icon.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(DURATION));
        assertEquals(R.drawable.play, icon(songs));
    }

    @Test
    public void aSongThatFailsToLoadHidesTheProgressDialog() throws Exception {
        // Setting Tiga.mp3 as a source throws this IOException at once.
        ShadowMediaPlayer.addException(DataSource.toDataSource(StandIn.url("lagu", "Tiga.mp3")), new IOException("bad link"));
        RecyclerView rows = playFirst(web.openItem(dalveza.class, 0)).findViewById(R.id.recycleItem);

        rows.getChildAt(2).performClick();
        // A failure thrown while setting the source still dismisses the progress dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        rows.getChildAt(1).performClick();
        // The other failure path: an error reported through the error listener after loading
        // began.
        shadowOf(App.getInstance().getMediaPlayer()).invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void replyMissingAKeyToastsError() throws Exception {
        // Position 2 is kosong, absent from the folder, so its reply lacks the d1 key.
        web.openItem(dalveza.class, 2);

        assertEquals("Error: No value for d1", ShadowToast.getTextOfLatestToast());
    }
}
