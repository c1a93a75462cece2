/*
 * Lists the .mp4 files of one archive.org item and opens PlayerActivity for the one chosen.
 * onCreate reads a menu position from the posisi extra and looks up that entry in App's shared
 * menulist. It then fetches that item's metadata JSON with Volley. The response builds DataLagu
 * entries from the files array, keeps only names ending in .mp4, and hands that list to the
 * adapter. klik passes the title and stream link on as extras, while a banner ad and a progress
 * dialog frame the load.
 */
package com.dalveza.tercapaisempurna.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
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
import com.dalveza.tercapaisempurna.adapter.ItemVideoAdapter;
import com.dalveza.tercapaisempurna.core.App;
import com.dalveza.tercapaisempurna.helper.DataLagu;
import com.dalveza.tercapaisempurna.helper.Jarak;
import com.dalveza.tercapaisempurna.dalveza;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ItemVideoActivity extends AppCompatActivity {

    private static String TAG = KategoriActivity.class.getSimpleName();
    /**
     * Starts as the list handed to the adapter. data() later rebinds this field to a filtered
     * copy, so the adapter only learns of that copy through setFilter.
     */
    private List<DataLagu> dataList = new ArrayList<>();
    /**
     * Scratch fields that each parsed file overwrites, so after parsing they hold the last file's
     * values.
     */
    String link,name,dir,format;
    int index;
    private ItemVideoAdapter adapter;
    private ProgressDialog pDialog;
    private String api;
    private RequestQueue queue;
    private App app;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_item);
        app = (App) getApplication();

        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);

        urusanIklan();
        // urusanKonten starts the request before recycleViewInit creates the adapter. This works
        // because Volley delivers the response on the main thread after onCreate returns, and by
        // then adapter is set.
        urusanKonten();
        recycleViewInit();

        findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onBackPressed();
            }
        });

    }

    private void recycleViewInit() {
        // The adapter receives the initial, still empty dataList object. The filtered list reaches
        // it later through setFilter.
        adapter = new ItemVideoAdapter(dataList, this);
        RecyclerView recyclerView = findViewById(R.id.recycleItem);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new Jarak(2, this));
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

    }


    final void init(View v) {
    }

    /**
     * Starts PlayerActivity with the TITLE and STREAM extras that its onCreate reads. The posisi
     * argument is not used.
     */
    public void klik(String link, String name, int posisi) {

        Intent task = new Intent(this, PlayerActivity.class);
        Bundle b = new Bundle();
        b.putString("TITLE", name);
        b.putString("STREAM", link);
        task.putExtras(b);
        startActivity(task);
    }

    private void urusanIklan() {
        // The ad starts loading at once. onAdLoaded empties adsBawahItem before adding the view,
        // so a repeated load event never adds the same AdView twice, which Android would reject
        // because the view already has a parent.
        final AdView adView = new AdView(this);
        adView.setAdUnitId(dalveza.KODE_ADMOB_BANNER);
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

    /**
     * Reads the posisi extra, defaulting to 0, and needs App's menulist to already hold that
     * entry, as KategoriActivity fills it; with fewer entries the get call throws. The entry's
     * url, taken from the feed's archive_id, is appended to the archive.org metadata path to form
     * api.
     */
    private void urusanKonten(){
        // Get intent
        index = this.getIntent().getIntExtra("posisi", 0);
        ((TextView) findViewById(R.id.txtJudul)).setText(App.getInstance().menulist.get(index).getJudul());
        api="https://archive.org/metadata/"+App.getInstance().menulist.get(index).getUrl();
        data(); // Function json parse and get data
    }
    private void data(){
        showpDialog();
        // A new queue is created on each call, and onDestroy stops it.
        queue = Volley.newRequestQueue(this);
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET, api,
                null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                Log.d(TAG, response.toString());
                try {
                    // d1 and dir are read once per response, so every item gets the same link, d1
                    // followed by dir, with no file name added here. For example, d1 "host" and
                    // dir "/items/x" give "host/items/x" for all files.
                    link=response.getString("d1");
                    dir=response.getString("dir");
                    JSONArray files = response.getJSONArray("files");
                    // If any file lacks name or format, getString throws. The files parsed so far
                    // stay in dataList, but the filter and setFilter steps are skipped and an
                    // error toast is shown.
                    for (int i = 0; i < files.length(); i++) {
                        JSONObject data = (JSONObject) files.get(i);
                        name = data.getString("name");
                        format=data.getString("format");
                        Log.i("archive.org", i + "  " + name);
                        DataLagu item = new DataLagu();
                        item.setName(name);
                        item.setLink(link+dir);
                        item.setFormat(format);

                        dataList.add(item);
                    }
                    // Keeps only .mp4 names and rebinds dataList to the new list, which the
                    // adapter does not yet hold, hence the setFilter call.
                    dataList=filter(dataList,".mp4");
                    adapter.setFilter(dataList);

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(),
                            "Error: " + e.getMessage(),
                            Toast.LENGTH_LONG).show();
                }
                // Reached after both the success path and the JSON error path, so the dialog
                // closes either way.
                hidepDialog();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d(TAG, "Error: " + error.getMessage());
                Toast.makeText(getApplicationContext(),error.getMessage(),
                        Toast.LENGTH_SHORT).show();
                // hide the progress dialog
                hidepDialog();
            }
        });
        queue.add(jsonObjReq);
    }

    /**
     * Does a case-insensitive suffix match on the file name and builds a new list, leaving models
     * unchanged. With ".mp4", "Clip.MP4" lowercases to "clip.mp4" and is kept, while
     * "clip.mp4.txt" and "clip.ogv" are dropped.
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
     * The isShowing guards make repeated show or hide calls harmless.
     */
    private void showpDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    private void hidepDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

    @Override
    public void onBackPressed() {

        // Finishes straight away, without the exit dialog that KategoriActivity shows on back.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the dialog so its window does not outlive the activity. queue is never null
        // here because onCreate always runs data(), and stopping it halts its dispatch threads.
        hidepDialog();
        queue.stop();
    }
}
