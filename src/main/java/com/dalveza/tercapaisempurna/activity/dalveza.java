/*
 * Lists the MP3 files of one archive.org item and plays them through a MediaPlayer shared via the
 * App object. onCreate picks the item from the menu list by the "posisi" extra, fetches its
 * metadata with Volley, keeps only names ending in .mp3 and hands them to the adapter. klik either
 * toggles play and pause or resets the player and prepares a new track, and the next and previous
 * buttons feed it the neighbouring entry. A self-rescheduling Handler keeps the time labels and
 * seek bar in step during playback. The track name kept in App lets a reopened screen rebuild its
 * player bar.
 */
package com.dalveza.tercapaisempurna.activity;

import android.app.ProgressDialog;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.dalveza.tercapaisempurna.R;
import com.dalveza.tercapaisempurna.adapter.ItemAdapter;
import com.dalveza.tercapaisempurna.core.App;
import com.dalveza.tercapaisempurna.helper.DataLagu;
import com.dalveza.tercapaisempurna.helper.Jarak;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class dalveza extends AppCompatActivity implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener {

    private static String TAG = KategoriActivity.class.getSimpleName();
    /**
     * Static and taken from App in onCreate, so every instance of this screen drives the same
     * player, which keeps playing after the screen closes.
     */
    private static MediaPlayer mediaPlayer;
    /**
     * Stays -1 until a track is chosen; next then moves to 0 and previous to the last entry.
     */
    private int currentPosition = -1;
    private ItemAdapter adapter;
    private int mediaFileLengthInMilliseconds;
    private SeekBar seekBarProgress;
    /**
     * Replaced by the filtered list once the metadata arrives, so navigation indexes only .mp3
     * entries.
     */
    private List<DataLagu> dataList = new ArrayList<>();
    private ProgressDialog pDialog;
    private final Handler handler = new Handler();
    String name, link, format, dir;
    private String api;
    private RequestQueue queue;
    int index;
    private App app;
    private int hitungAds = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_item);
        app = (App) getApplication();
        mediaPlayer = app.getMediaPlayer();
        seekBarProgress = findViewById(R.id.seekbarPlayer);

        // A non-null name means a track was started earlier on the shared player, so the bar is
        // rebuilt from the player's current state instead of waiting for a new track.
        if (app.getName() != null){
            seekBarProgress.setMax(mediaPlayer.getDuration());
            primarySeekBarProgressUpdater();
            ((TextView) findViewById(R.id.txtJudulLagu)).setText(app.getName());
            findViewById(R.id.areaPlayer).setVisibility(View.VISIBLE);
            if (!mediaPlayer.isPlaying()) {
                ((ImageView) findViewById(R.id.playPauseBtn)).setImageResource(R.drawable.play);
            }
        }

        // init must run before urusanKonten, because data shows the progress dialog that init
        // creates.
        init();
        urusanIklan();
        urusanKonten();
        recycleViewInit();
        initNavigasi();
        findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void initNavigasi() {
        findViewById(R.id.nextBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Wraps to the first track after the last one; does nothing while the list is empty.
                if (dataList.isEmpty()) return;
                // Example with five tracks: from position 4 this wraps to 0, and from the initial
                // -1 the first press plays index 0.
                if (currentPosition < dataList.size()-1){
                    currentPosition++;
                }
                else {
                    currentPosition = 0;
                }
                DataLagu item = dataList.get(currentPosition);
                // The URL is the item's host-plus-directory link, a slash, and the URL-encoded
                // file name, so spaces and other reserved characters in the name survive.
                klik("http://" + item.getLink() + "/" + Uri.encode(item.getName()), item.getName(), currentPosition);
            }
        });
        findViewById(R.id.prevBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Wraps to the last track before the first one; does nothing while the list is empty.
                if (dataList.isEmpty()) return;
                if (currentPosition > 0){
                    currentPosition--;
                }
                else {
                    // From 0 or the initial -1 this jumps to the last index, for example 4 in a
                    // five-track list.
                    currentPosition = dataList.size()-1;
                }
                DataLagu item = dataList.get(currentPosition);
                klik("http://" + item.getLink() + "/" + Uri.encode(item.getName()), item.getName(), currentPosition);
            }
        });
    }

    private void recycleViewInit() {
        adapter = new ItemAdapter(dataList, this);
        RecyclerView recyclerView = findViewById(R.id.recycleItem);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new Jarak(2, this));
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    private void init() {
        mediaPlayer.setOnBufferingUpdateListener(this);
        mediaPlayer.setOnCompletionListener(this);

        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);

        seekBarProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean fromUser) {
                // Only user drags seek. The updater's setProgress calls also fire this listener,
                // with fromUser false, and must not move the player.
                if (fromUser){
                    mediaPlayer.seekTo(i);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Pausing during the drag ends the updater loop after its pending tick, since the
                // updater only reschedules while playing.
                if(mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Playback resumes after any drag even if it was paused before the drag began, and
                // the updater, which stopped with the pause, starts again.
                if(!mediaPlayer.isPlaying()) {
                    mediaPlayer.start();
                }
                primarySeekBarProgressUpdater();
            }
        });

        findViewById(R.id.playPauseBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty link and name tell klik to toggle the loaded track instead of loading a
                // new one.
                klik("", "",-1);
            }
        });
    }

    final void initClick(View v) {

    }

    /**
     * Works in two modes. With both strings empty it toggles play and pause on whatever is loaded.
     * Otherwise it records position, resets the player, shows the wait dialog and prepares link
     * asynchronously, and playback starts in the prepared callback. name is expected to end in a
     * four-character extension such as .mp3.
     */
    public void klik(final String link, final String name, final int position) {
        if (link.isEmpty() && name.isEmpty()) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                ((ImageView) findViewById(R.id.playPauseBtn)).setImageResource(R.drawable.play);
            } else {
                mediaPlayer.start();
                ((ImageView) findViewById(R.id.playPauseBtn)).setImageResource(R.drawable.pause);
            }
        } else {
            currentPosition = position;
            findViewById(R.id.playPauseBtn).setVisibility(View.VISIBLE);
            // reset returns the player to the idle state, which setDataSource requires even if a
            // track was playing.
            mediaPlayer.reset();
            showpDialog();
            try {
                mediaPlayer.setDataSource(link);
                mediaPlayer.prepareAsync();
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mediaPlayer) {
                        // The App-level interstitial is requested each time a track becomes ready.
                        App.getInstance().showInterstitial();
                        if (pDialog.isShowing()) pDialog.dismiss();
                        mediaFileLengthInMilliseconds = mediaPlayer.getDuration();
                        seekBarProgress.setMax(mediaFileLengthInMilliseconds);
                        if (mediaPlayer.isPlaying()) {
                            mediaPlayer.pause();
                            ((ImageView) findViewById(R.id.playPauseBtn)).setImageResource(R.drawable.play);
                        } else {
                            // For a freshly prepared track this branch starts playback. The title
                            // shown and stored in App drops the last four characters, the
                            // extension, so "song.mp3" becomes "song".
                            mediaPlayer.start();
                            ((TextView) findViewById(R.id.txtJudulLagu)).setText(name.substring(0, name.length() - 4));
                            app.setName(name.substring(0, name.length() - 4));
                            ((ImageView) findViewById(R.id.playPauseBtn)).setImageResource(R.drawable.pause);
                        }
                        primarySeekBarProgressUpdater();
                        findViewById(R.id.areaPlayer).setVisibility(View.VISIBLE);
                    }
                });
            } catch (Exception e) {
                // A failure in setDataSource or prepareAsync only clears the dialog; the player
                // stays reset and nothing plays.
                e.printStackTrace();
                hidepDialog();
            }
            mediaFileLengthInMilliseconds= mediaPlayer.getDuration();
        }
        // Restarts the updater when the toggle has just resumed playback; after a pause, or while
        // a prepare is pending, it does nothing.
        primarySeekBarProgressUpdater();
    }

    /**
     * Reschedules itself every second only while playing; once paused or finished the loop stops,
     * and each play path calls this again to restart it. A tick still pending is dropped first, so
     * a restart within the second does not leave two loops running.
     */
    public void primarySeekBarProgressUpdater() {
        if(mediaPlayer.isPlaying()){
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Displaying Total Duration time
                    int totalWaktu = mediaPlayer.getDuration()/1000;
                    // Worked example: 3,725,000 ms gives 3725 s, so 3725 / 3600 = 1 hour, 3725 %
                    // 3600 / 60 = 2 minutes and 3725 % 60 = 5 seconds, shown as 01:02:05.
                    int totalminutes = totalWaktu % (3600) / 60;
                    int totalseconds = totalWaktu % 60;
                    String panjang = String.format("%02d:%02d:%02d", totalWaktu / 3600, totalminutes, totalseconds);

                    // Displaying time completed playing
                    int waktuSekarang = mediaPlayer.getCurrentPosition()/1000;
                    int sekarangminutes = waktuSekarang % (3600) / 60;
                    int sekarangseconds = waktuSekarang % 60;
                    String sekarang = String.format("%02d:%02d:%02d", waktuSekarang / 3600, sekarangminutes, sekarangseconds);
                    // Updating progress bar
                    ((TextView) findViewById(R.id.txtTotalWaktu)).setText(panjang);
                    ((TextView) findViewById(R.id.txtWaktuBerjalan)).setText(sekarang);
                    // Progress is in milliseconds, matching the max set from getDuration.
                    seekBarProgress.setProgress(mediaPlayer.getCurrentPosition());

                    // The next tick is scheduled only if the player is still playing when this
                    // call runs.
                    primarySeekBarProgressUpdater();
                }
            }, 1000);

        }
    }


    private void urusanIklan() {
        // The banner enters the layout only after it has loaded, replacing anything already in the
        // container, so the space stays empty when no ad arrives.
        final AdView adView = new AdView(this);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000002");
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.loadAd(new AdRequest.Builder().build());
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                ((LinearLayout) findViewById(R.id.adsBawahItem)).removeAllViews();
                ((LinearLayout) findViewById(R.id.adsBawahItem)).addView(adView);
            }
        });
    }

    private void urusanKonten() {
        // Falls back to 0, the first menu entry, when the extra is missing.
        index = getIntent().getIntExtra("posisi", 0);
        ((TextView) findViewById(R.id.txtJudul)).setText(App.getInstance().menulist.get(index).getJudul());
        // The menu entry's url serves as the archive.org item identifier in the metadata request.
        api = "https://archive.org/metadata/" + App.getInstance().menulist.get(index).getUrl();
        
        data();
    }

    private void data() {
        showpDialog();
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET, api,
                null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d(TAG, response.toString());
                        try {
                            // getString throws if "d1" or "dir" is absent, which skips the whole
                            // list and shows the error toast. The two values together form each
                            // item's link, to which navigation appends a slash and the file name.
                            link = response.getString("d1");
                            dir = response.getString("dir");

                            JSONArray array = response.getJSONArray("files");
                            JSONObject file;
                            // Every file is added first, whatever its format; the suffix filter
                            // afterwards narrows the list.
                            for (int i=0; i<array.length(); i++) {
                                file = (JSONObject) array.get(i);
                                name = file.getString("name");
                                format = file.getString("format");
                                Log.i("archive.org", i + "  " + name);

                                DataLagu item = new DataLagu();
                                item.setName(name);
                                item.setLink(link + dir);
                                item.setFormat(format);

                                dataList.add(item);
                            }
                            // Example: "a.mp3", "a.png" and "b.MP3" leave "a.mp3" and "b.MP3",
                            // because matching lowers the case of each name.
                            dataList = filter(dataList, ".mp3");
                            adapter.setFilter(dataList);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(),
                                    "Error: " + e.getMessage(),
                                    Toast.LENGTH_LONG).show();
                        }
                        // Reached after both success and a JSON failure, so the dialog does not
                        // stay up on a parse error.
                        hidepDialog();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d(TAG, "Error: " + error.getMessage());
                Toast.makeText(getApplicationContext(),
                        error.getMessage(), Toast.LENGTH_SHORT).show();
                hidepDialog();
            }
        });

        // Adding request to request queue
        queue = Volley.newRequestQueue(this);
        // A new queue is made on each call and kept in the field so onDestroy can stop it.
        queue.add(jsonObjReq);
    }

    /**
     * Builds a new list rather than changing models. The query is lower-cased once and each name
     * is compared lower-cased, so the match is case-insensitive and checks only the end of the
     * name.
     */
    private List<DataLagu> filter(List<DataLagu> models, String query) {
        query = query.toLowerCase();

        final List<DataLagu> filteredModelList = new ArrayList<>();
        for (DataLagu model : models) {
            final String text = model.getName().toLowerCase();
            if (text.endsWith(query)) {
                filteredModelList.add(model);
            }
        }
        return filteredModelList;
    }

    /**
     * Both dialog helpers check isShowing, so repeated show or hide calls from overlapping load
     * paths have no further effect.
     */
    private void showpDialog() {
        if (!pDialog.isShowing()) pDialog.show();
    }

    private void hidepDialog() {
        if (pDialog.isShowing()) pDialog.dismiss();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * The shared player outlives this screen, so the updater, which would go on rescheduling
     * itself while a track plays, is stopped here; a reopened screen starts its own.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        hidepDialog();
        queue.stop();
        handler.removeCallbacksAndMessages(null);
    }


    @Override
    public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
        // Buffering percent is scaled to the secondary progress, whose max is the duration in
        // milliseconds.
        seekBarProgress.setSecondaryProgress((int) ((long) seekBarProgress.getMax() * percent / 100));
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // Also called when the track fails to prepare, so the progress dialog is hidden here too.
        hidepDialog();
        ((ImageView) findViewById(R.id.playPauseBtn)).setImageResource(R.drawable.play);
    }

}
