/*
 * Fetches the menu feed at dalveza.LINK_INDUK into App's shared lists and shows the menu entries
 * in a RecyclerView. onCreate loads the banner and then, only when a network is active, starts the
 * fetch and builds the list. The response fills menulist, adsLayout and adsContent and notifies
 * the adapter, which holds menulist itself. Tapping an entry opens a detail screen chosen by
 * dalveza.SC, passing the position in the posisi extra, and calls App's showInterstitial. Back
 * opens an exit dialog whose promotion cards come from adsLayout and adsContent; confirming clears
 * all three lists and finishes.
 */
package com.dalveza.tercapaisempurna.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.dalveza.tercapaisempurna.R;
import com.dalveza.tercapaisempurna.adapter.KategoriAdapter;
import com.dalveza.tercapaisempurna.core.App;
import com.dalveza.tercapaisempurna.helper.AdsContent;
import com.dalveza.tercapaisempurna.helper.AdsLayout;
import com.dalveza.tercapaisempurna.helper.DataKategori;
import com.dalveza.tercapaisempurna.helper.Permisiom;
import com.dalveza.tercapaisempurna.dalveza;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KategoriActivity extends AppCompatActivity {

    private ProgressBar progressBar;
    RecyclerView recyclerView;

    /**
     * Shared Universal Image Loader instance that the exit dialog uses to show promotion images.
     * displayImageOptions keeps the loaded bitmaps in memory.
     */
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions displayImageOptions;

    private ProgressDialog pDialog;
    private RequestQueue queue;
    Permisiom dp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kategori);

        displayImageOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true).build();
        // The loader must be initialised before dialogku calls displayImage on it.
        imageLoader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));

        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);

        urusanIklan();
        // Offline, neither the queue nor recyclerView is created. onDestroy's null check covers
        // the queue, and the exit dialog reads whatever the ad lists already hold.
        if(isOnline()){
            // data() runs before initRecyclerView, yet onResponse can still call
            // recyclerView.getAdapter(). That is because Volley delivers the response on the main
            // thread after onCreate has returned.
            data();
            initRecyclerView();
        }else{
            Toast.makeText(this, "You are not connected to Internet",
                    Toast.LENGTH_SHORT).show();
        }
    }

    private void data(){
        showpDialog();
        queue = Volley.newRequestQueue(this);
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET, dalveza.LINK_INDUK,
                null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                try {

                    // A missing key throws JSONException. Each array is read before its list is
                    // cleared, so a missing adslayout or adscontent1 array leaves that list and
                    // the ones after it unchanged, even though menu has already been replaced.
                    JSONArray menu = response.getJSONArray("menu");
                    App.getInstance().menulist.clear();
                    for (int i = 0; i < menu.length(); i++) {
                        JSONObject data = (JSONObject) menu.get(i);
                        DataKategori info = new DataKategori();
                        info.setId(data.getString("id"));
                        info.setJudul(data.getString("name"));
                        // archive_id becomes the entry's url, which ItemVideoActivity appends to
                        // the archive.org metadata path.
                        info.setUrl(data.getString("archive_id"));

                        // Each list is cleared before its entries are added, so a second fetch, as
                        // when the screen is recreated, replaces them rather than adding duplicates.
                        App.getInstance().menulist.add(info);
                    }
                    // The adapter shares menulist, so this notification is enough to redraw it.
                    // The ad lists are filled afterwards and are read only when the exit dialog
                    // opens.
                    recyclerView.getAdapter().notifyDataSetChanged();

                    JSONArray adslayout = response.getJSONArray("adslayout");
                    App.getInstance().adsLayout.clear();
                    for (int n = 0; n < adslayout.length(); n++) {
                        JSONObject data = (JSONObject) adslayout.get(n);
                        AdsLayout info = new AdsLayout();
                        // Only tampilkan is kept here; dialogku compares the first entry with "ya"
                        // to decide whether to show the promotion area.
                        info.setTampilkan(data.getString("tampilkan"));

                        App.getInstance().adsLayout.add(info);
                    }
                    // dialogku needs at least three entries here, or it shows none of the
                    // promotion cards.
                    JSONArray adscontent1 = response.getJSONArray("adscontent1");
                    App.getInstance().adsContent.clear();
                    for (int o = 0; o < adscontent1.length(); o++) {
                        JSONObject data = (JSONObject) adscontent1.get(o);
                        AdsContent info = new AdsContent();
                        info.setTampilkan(data.getString("tampilkan"));
                        info.setApptitle(data.getString("appTitle"));
                        info.setImage(data.getString("img"));
                        // url holds a Play Store package id, appended to the store details link
                        // when a card is tapped. img is loaded into that card's image.
                        info.setUrl(data.getString("url"));

                        App.getInstance().adsContent.add(info);
                    }

                    // The dialog is hidden here and again in the catch block, so both outcomes
                    // close it.
                    hidepDialog();
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(),
                            "Error: " + e.getMessage(),
                            Toast.LENGTH_LONG).show();
                    hidepDialog();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network or HTTP failure leaves all three lists as they were.
                Toast.makeText(getApplicationContext(),error.getMessage(),
                        Toast.LENGTH_SHORT).show();
                // hide the progress dialog
                hidepDialog();
            }
        });
        queue.add(jsonObjReq);
    }
    private void showpDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    private void hidepDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }
    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        hidepDialog();
        // queue is null when onCreate found no network and skipped data().
        if (queue != null) queue.stop();
    }
    private void initRecyclerView() {

        recyclerView = findViewById(R.id.recycleKategori);

        // The adapter shares App's menulist object; onResponse tells it once the menu is added.
        KategoriAdapter adapter = new KategoriAdapter(App.getInstance().menulist, getApplication(), new KategoriAdapter.ActionListener() {
            @Override
            public void playClick(View v, int position) {
                // Opens the detail screen first, then asks App to show an interstitial.
                ShowContent(position);
                App.getInstance().showInterstitial();
            }
        });
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        // mLayoutManager only supplies the orientation, vertical by default, for the divider. The
        // list itself gets a separate LinearLayoutManager with the same default orientation two
        // lines below.
        RecyclerView.ItemDecoration mDividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(), ((LinearLayoutManager) mLayoutManager).getOrientation());
        recyclerView.addItemDecoration(mDividerItemDecoration);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }
    /**
     * Uses dalveza.SC to pick the detail activity; both targets read the position from the
     * "posisi" extra.
     */
    public void ShowContent( int position){
        // With SC at 1, as dalveza sets it, case 1 runs. Any value other than 1 or 2 starts
        // nothing.
        switch (dalveza.SC){
            case 1:
                // The fully qualified name is needed because the simple name dalveza already
                // refers to the imported constants interface; this is a separate class in the
                // activity package.
                Intent i = new Intent(this, com.dalveza.tercapaisempurna.activity.dalveza.class);
                i.putExtra("posisi", position);
                startActivity(i);
                break;
            case 2:
                Intent b = new Intent(this, ItemVideoActivity.class);
                b.putExtra("posisi", position);
                startActivity(b);
                break;
        }
    }

    private void urusanIklan() {
        // onAdLoaded empties adsBawah before adding the AdView, so a repeated load event never
        // tries to add a view that already has a parent.
        final AdView adView = new AdView(this);
        adView.setAdUnitId(dalveza.KODE_ADMOB_BANNER);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.loadAd(new AdRequest.Builder().build());
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                ((LinearLayout) findViewById(R.id.adsBawah)).removeAllViews();
                ((LinearLayout) findViewById(R.id.adsBawah)).addView(adView);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back never finishes directly; the activity ends only through the dialog's ya button.
        dialogku();
    }

    public void dialogku(){
        // A fresh dialog is built from custom_dialog on every back press, so it reflects App's
        // lists as they are at that moment.
        final Dialog MyDialog = new Dialog(this);
        MyDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.custom_dialog,null);
        MyDialog.setContentView(layout);

        ImageView closedialog = MyDialog.findViewById(R.id.close);
        // The three image views, title views and cards pair with adsContent entries 0, 1 and 2.
        ImageView ads1 = MyDialog.findViewById(R.id.ads1img);
        ImageView ads2 = MyDialog.findViewById(R.id.ads2img);
        ImageView ads3 = MyDialog.findViewById(R.id.ads3img);

        closedialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyDialog.cancel();

            }
        });

        TextView titleDialog = MyDialog.findViewById(R.id.titleDialog);
        TextView app1title = MyDialog.findViewById(R.id.appTitle1);
        TextView app2title = MyDialog.findViewById(R.id.appTitle2);
        TextView app3title = MyDialog.findViewById(R.id.appTitle3);

        LinearLayout adsLayout = MyDialog.findViewById(R.id.adsShowLayout);
        // Offline or after a failed fetch the lists lack adsLayout[0] and adsContent[0..2]; the
        // dialog then shows only the exit title and buttons.
        boolean lengkap = App.getInstance().adsLayout.size() > 0 && App.getInstance().adsContent.size() > 2;
        // tampilkan must equal "ya" exactly, including case. "ya" shows the promotion area and
        // sets the first title, while "Ya", any other value, or short lists hide the area and set
        // the second title.
        if(lengkap && App.getInstance().adsLayout.get(0).getTampilkan().equals("ya")){
            adsLayout.setVisibility(View.VISIBLE);
            titleDialog.setText("Aplikasi Lainnya");
        }else{
            adsLayout.setVisibility(View.GONE);
            titleDialog.setText("Keluar Aplikasi");
        }

        CardView app1 = MyDialog.findViewById(R.id.app1);
        // Each card follows its own adsContent entry using the same exact "ya" test. When lengkap
        // is false, for example with adsContent holding only two entries, all three cards are
        // hidden.
        if(lengkap && App.getInstance().adsContent.get(0).getTampilkan().equals("ya")){
            app1.setVisibility(View.VISIBLE);
        }else{
            app1.setVisibility(View.GONE);
        }
        CardView app2 = MyDialog.findViewById(R.id.app2);
        if(lengkap && App.getInstance().adsContent.get(1).getTampilkan().equals("ya")){
            app2.setVisibility(View.VISIBLE);
        }else{
            app2.setVisibility(View.GONE);
        }
        CardView app3 = MyDialog.findViewById(R.id.app3);
        if(lengkap && App.getInstance().adsContent.get(2).getTampilkan().equals("ya")){
            app3.setVisibility(View.VISIBLE);
        }else{
            app3.setVisibility(View.GONE);
        }

        Button ya = MyDialog.findViewById(R.id.ya);
        Button rate = MyDialog.findViewById(R.id.rate);

        // Tapping a card appends that entry's url to the Play Store details link. A card is
        // visible only when lengkap held at build time, so entries 0 to 2 existed then.
        app1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id="+ App.getInstance().adsContent.get(0).getUrl())));
            }
        });
        // Titles and images are filled only when lengkap holds, since the get calls would throw on
        // shorter lists. imageLoader loads the images asynchronously.
        if (lengkap) app1title.setText(App.getInstance().adsContent.get(0).getApptitle());
        if (lengkap) imageLoader.displayImage(App.getInstance().adsContent.get(0).getImage(),ads1,displayImageOptions);

        app2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id="+ App.getInstance().adsContent.get(1).getUrl())));
            }
        });
        if (lengkap) app2title.setText(App.getInstance().adsContent.get(1).getApptitle());
        if (lengkap) imageLoader.displayImage(App.getInstance().adsContent.get(1).getImage(),ads2,displayImageOptions);

        app3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id="+ App.getInstance().adsContent.get(2).getUrl())));
            }
        });
        if (lengkap) app3title.setText(App.getInstance().adsContent.get(2).getApptitle());
        if (lengkap) imageLoader.displayImage(App.getInstance().adsContent.get(2).getImage(),ads3,displayImageOptions);


        // Empties the lists held by App, which outlive this activity, then dismisses the dialog so
        // its window closes before the activity finishes.
        ya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                App.getInstance().menulist.clear();
                App.getInstance().adsLayout.clear();
                App.getInstance().adsContent.clear();
                MyDialog.dismiss();
                finish();
            }
        });

        rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the store details page for this app's own package name.
                startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id="+ getPackageName())));

            }
        });
        MyDialog.show();
    }

    /**
     * Returns true when an active network exists and is connected or connecting, and false when
     * there is none. A connecting network still counts, so the fetch may fail later and reach the
     * error listener.
     */
    protected boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }
}
