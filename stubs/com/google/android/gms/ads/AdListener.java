/*
 * Stand-in for Play Services ads' AdListener (not served on Maven Central; no ad network here):
 * the callbacks that the stand-in ads report.
 */
package com.google.android.gms.ads;

/**
 * This stub lacks the library's other callbacks, such as onAdOpened.
 */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
