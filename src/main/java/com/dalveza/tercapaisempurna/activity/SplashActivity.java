/*
 * Shows a splash screen while an interstitial ad loads, then hands over to the category screen.
 * Loading starts in onCreate. A successful load shows the ad after half a second, and either a
 * failed load or the ad being closed leads to bukaActivity. That method opens the category screen
 * only when the running package name matches a fixed value stored Base64-encoded, and it finishes
 * the splash in both cases.
 */
package com.dalveza.tercapaisempurna.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.dalveza.tercapaisempurna.R;

import java.nio.charset.StandardCharsets;

public class SplashActivity extends AppCompatActivity {

    private InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000001");
        // Every listener path except onAdLoaded ends in bukaActivity; onAdLoaded only shows the
        // ad, so moving on waits until the ad is closed.
        interstitialAd.setAdListener(new AdListener() {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                bukaActivity();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                tampilkanIklan();
            }

            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                bukaActivity();
            }
        });

        AdRequest.Builder adRequest = new AdRequest.Builder();
        interstitialAd.loadAd(adRequest.build());
    }

    private void tampilkanIklan() {
        // The Handler is created on the main thread, so show runs on the UI thread once the
        // half-second delay passes.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                interstitialAd.show();
            }
        }, 500); // 500 Millisecond Delay (0.5 second)
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private void bukaActivity() {
        // Only continue when running under the expected package name
        byte[] data = Base64.decode("Y29tLmtpc3dvZGV2LnNlYmVsYXMuZHVhLmJlbGFz", Base64.DEFAULT);
        String text = new String(data, StandardCharsets.UTF_8);
        String pakets = this.getApplicationContext().getPackageName();
        // On a mismatch the activity just finishes and no next screen is opened.
        if (pakets.equals(text)) {
            Intent intent = new Intent(SplashActivity.this, KategoriActivity.class);
            // The extra carries the negation of isLoaded at the moment of the call.
            intent.putExtra("kodeintent", !interstitialAd.isLoaded());
            startActivity(intent);
            finish();
        } else {
            finish();
        }
    }
}
