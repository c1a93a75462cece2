/*
 * Application object that other classes reach through getInstance for shared state: menu and ad
 * lists, one MediaPlayer, a current name and one interstitial ad. onCreate stores the instance,
 * then creates and loads the interstitial. A listener loads a fresh ad each time one is closed.
 * showInterstitial shows the ad only when it is loaded and no cooldown is running. doWait then
 * sets adsWait and posts a Handler task that clears it after waitTime milliseconds.
 */
package com.dalveza.tercapaisempurna.core;

import android.media.MediaPlayer;
import android.os.Handler;
import android.support.multidex.MultiDexApplication;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.dalveza.tercapaisempurna.dalveza;
import com.dalveza.tercapaisempurna.helper.AdsContent;
import com.dalveza.tercapaisempurna.helper.AdsLayout;
import com.dalveza.tercapaisempurna.helper.DataKategori;

import java.util.ArrayList;

public class App extends MultiDexApplication {

    /**
     * Null until onCreate runs, so getInstance returns null before that.
     */
    public static App me = null;
    InterstitialAd mInterstitial;

    public ArrayList<DataKategori> menulist = new ArrayList<>();
    public ArrayList<AdsLayout> adsLayout = new ArrayList<>();
    public ArrayList<AdsContent> adsContent = new ArrayList<>();

    private MediaPlayer mediaPlayer;
    private String name;

    public Boolean adsWait = false;
    /**
     * Cooldown in milliseconds between interstitials.
     */
    private int waitTime = dalveza.JARAK_INTERS;

    /**
     * Created while the App is built on the main thread, so the cooldown reset runs on the main
     * looper.
     */
    public Handler dHandler = new Handler();

    @Override
    public void onCreate() {
        super.onCreate();

        me = this;

        mInterstitial = new InterstitialAd(this.getApplicationContext());
        mInterstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        mInterstitial.loadAd((new AdRequest.Builder()).build());
        mInterstitial.setAdListener(new AdListener() {

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // Starts loading the next ad as soon as one closes, so a later showInterstitial
                // call can find one ready.
                mInterstitial.loadAd((new AdRequest.Builder()).build());
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }
        });
    }

    // Blocks further interstitials until waitTime has passed
    public void doWait() {
        adsWait = true;
        // With waitTime at 60000, for example, showInterstitial does nothing for 60 seconds, and
        // then adsWait turns false again.
        dHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                adsWait = false;
            }
        }, waitTime);
    }

    public static App getInstance() {
        return me;
    }

    public void showInterstitial() {
        if (mInterstitial.isLoaded() && !adsWait) {
            mInterstitial.show();
            // The cooldown starts when the ad is shown, not when it is closed.
            doWait();
        }
    }

    public MediaPlayer getMediaPlayer() {
        // Made on first use; every later caller gets the same player.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        return mediaPlayer;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
