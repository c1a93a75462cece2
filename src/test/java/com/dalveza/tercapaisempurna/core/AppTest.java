/*
 * Tests the ad logic of the App singleton: an interstitial is shown only after it has loaded and
 * not again within 30 s, and closing one starts loading the next. It also checks that a screen's
 * banner container receives an AdView.
 */
package com.dalveza.tercapaisempurna.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;

import com.dalveza.tercapaisempurna.R;
import com.dalveza.tercapaisempurna.activity.PlayerActivity;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void interstitialShowsOnlyWhenLoadedAndNotWithin30sOfTheLast() {
        App app = App.getInstance();
        // The looper hasn't run yet, so the ad hasn't loaded and adsWait stays false.
        app.showInterstitial();
        assertFalse("nothing is shown before the ad has loaded", app.adsWait);

        shadowOf(Looper.getMainLooper()).idle();
        app.showInterstitial();
        // Showing uses up the loaded ad, so isLoaded turns false.
        assertFalse("shown", app.mInterstitial.isLoaded());

        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("closing one loads the next", app.mInterstitial.isLoaded());
        app.showInterstitial();
        assertTrue("not shown during the cooldown", app.mInterstitial.isLoaded());

        // 30 s of fake time end the cooldown begun by the last show.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        app.showInterstitial();
        assertFalse("shown again after it", app.mInterstitial.isLoaded());
    }

    @Test
    public void bannerGoesIntoItsContainerOnceLoaded() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayerActivity.class)
                .putExtra("TITLE", "Klip.mp4").putExtra("STREAM", "http://example.org/video/Klip.mp4");
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();
        LinearLayout container = player.findViewById(R.id.iklanjoss);

        // After setup alone the banner sits in iklanjoss as its only child.
        assertEquals(1, container.getChildCount());
        assertTrue(container.getChildAt(0) instanceof AdView);
    }
}
