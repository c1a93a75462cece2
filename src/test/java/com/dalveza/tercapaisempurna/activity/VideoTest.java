/*
 * Tests the video list for item 1, which keeps only MP4 files and passes a tapped file's title and
 * stream URL to PlayerActivity. It also tests the player screen on its own, whose spinner hides
 * and video starts once its VideoView reports prepared.
 */
package com.dalveza.tercapaisempurna.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.dalveza.tercapaisempurna.R;
import com.dalveza.tercapaisempurna.StandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class VideoTest {

    @Rule
    public final StandIn web = new StandIn();

    @Test
    public void videoListKeepsMp4FilesAndATapOpensThePlayerWithTitleAndStream() throws Exception {
        // The space in Film Dua.mp4 must be encoded in the stream URL, Klip.MP4 checks that case
        // is ignored, and Lagu.mp3 checks that other formats are dropped.
        web.file("video/Film Dua.mp4", "");
        web.file("video/Klip.MP4", "");
        web.file("video/Lagu.mp3", "");

        ItemVideoActivity videos = web.openItem(ItemVideoActivity.class, 1);

        assertEquals("Video", ((TextView) videos.findViewById(R.id.txtJudul)).getText().toString());
        RecyclerView rows = videos.findViewById(R.id.recycleItem);
        // Two rows, since the MP3 is left out.
        assertEquals(2, rows.getChildCount());
        assertEquals("2", ((TextView) rows.getChildAt(1).findViewById(R.id.itung)).getText().toString());
        assertEquals("Film Dua", ((TextView) rows.getChildAt(0).findViewById(R.id.jRingtone)).getText().toString());

        rows.getChildAt(0).performClick();
        Intent play = shadowOf(videos).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), play.getComponent().getClassName());
        // TITLE carries the full file name with its extension, unlike the row label.
        assertEquals("Film Dua.mp4", play.getStringExtra("TITLE"));
        // Uri.encode in StandIn.url turns the space into %20, as the app's address must.
        assertEquals(StandIn.url("video", "Film Dua.mp4"), play.getStringExtra("STREAM"));
    }

    @Test
    public void videoListReplyMissingAKeyToastsError() throws Exception {
        // Position 2 is kosong, absent from the folder, so the reply lacks d1.
        web.openItem(ItemVideoActivity.class, 2);

        assertEquals("Error: No value for d1", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void playerShowsTitleAndStreamAndStartsOncePrepared() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayerActivity.class)
                .putExtra("TITLE", "Klip.mp4").putExtra("STREAM", "http://example.org/video/Klip.mp4");
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();

        assertEquals("Klip.mp4", ((TextView) player.findViewById(R.id.txtJudul)).getText().toString());
        ShadowVideoView video = shadowOf((VideoView) player.findViewById(R.id.VideoView));
        assertEquals("http://example.org/video/Klip.mp4", video.getVideoURIString());
        View spinner = player.findViewById(R.id.progressBar3);
        assertEquals(View.VISIBLE, spinner.getVisibility());

        // The prepared callback is fired by hand, since the shadow VideoView loads nothing.
        video.getOnPreparedListener().onPrepared(null);
        assertEquals(View.INVISIBLE, spinner.getVisibility());
        // START is the state ShadowVideoView records once start() is called.
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());

        player.findViewById(R.id.btnBack).performClick();
        assertTrue(player.isFinishing());
    }
}
