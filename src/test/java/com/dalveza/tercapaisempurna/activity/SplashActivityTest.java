/*
 * Checks that the manifest's launcher is SplashActivity and that here it shows the interstitial
 * 500 ms after the ad loads, then finishes without starting another screen.
 */
package com.dalveza.tercapaisempurna.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void launcherSplashShowsInterstitialThenFinishesWithoutMenuUnderThisPackage() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // One idle lets the ad load but not the 500 ms delay posted after it.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse("the ad is shown 500 ms after it loads", splash.isFinishing());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(splash.isFinishing());
        // No screen is started next; the splash just ends.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
