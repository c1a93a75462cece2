/*
 * Plays the stream whose address arrives in the STREAM extra, titled from the TITLE extra;
 * ItemVideoActivity.klik puts both. onCreate hands the URI to a VideoView with an attached
 * MediaController and shows a progress bar. The prepared listener hides the bar and starts
 * playback. A banner ad fills the iklanjoss container once it has loaded.
 */
package com.dalveza.tercapaisempurna.activity;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.dalveza.tercapaisempurna.R;
import com.dalveza.tercapaisempurna.dalveza;

public class PlayerActivity extends Activity {

    VideoView videoview;

    String urlv,titlev;
    TextView title;
    MediaPlayer mp;
    ProgressBar progressBar;

    @Override
    public void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setTitle("Music Player");
        setContentView(R.layout.activity_player);
        title = findViewById(R.id.txtJudul);
        Intent intent = getIntent();
        // Expects the launching intent to carry extras; without any, b is null and the next line
        // throws.
        Bundle b = intent.getExtras();
        urlv = b.getString("STREAM");
        titlev = b.getString("TITLE");
        title.setText(titlev);

        ImageView keluar = findViewById(R.id.btnBack);
        keluar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        loadAd();
        progressBar = findViewById(R.id.progressBar3);
        videoview = findViewById(R.id.VideoView);
        progressBar.setVisibility(ProgressBar.VISIBLE);
        // A failure here, such as Uri.parse getting a null STREAM value, is only logged. The
        // progress bar then keeps showing, since onPrepared never fires.
        try {
            MediaController mediacontroller = new MediaController(this);
            mediacontroller.setAnchorView(videoview);

            Uri video = Uri.parse(urlv);
            videoview.setMediaController(mediacontroller);
            videoview.setVideoURI(video);

        } catch (Exception e) {
            Log.e("Error", e.getMessage());
            e.printStackTrace();
        }

        videoview.requestFocus();
        // Once the video is prepared, this hides the progress bar and starts playback without any
        // user tap.
        videoview.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            public void onPrepared(MediaPlayer mp) {
                progressBar.setVisibility(ProgressBar.INVISIBLE);
                videoview.start();
            }
        });


    }

    /**
     * onAdLoaded empties iklanjoss before adding the AdView, so a repeated load event never adds a
     * view that already has a parent.
     */
    private void loadAd() {
        final AdView adView = new AdView(this);
        adView.setAdUnitId(dalveza.KODE_ADMOB_BANNER);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.loadAd(new AdRequest.Builder().build());
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

                ((LinearLayout) findViewById(R.id.iklanjoss)).removeAllViews();
                ((LinearLayout) findViewById(R.id.iklanjoss)).addView(adView);

            }
        });
    }
}
