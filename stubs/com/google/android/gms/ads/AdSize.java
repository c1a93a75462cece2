/*
 * Stand-in for Play Services ads' AdSize (not served on Maven Central; no ad network here): the one
 * size the screens ask for.
 */
package com.google.android.gms.ads;

public final class AdSize {

    /**
     * This is the only size here, while the library also offers BANNER.
     */
    public static final AdSize SMART_BANNER = new AdSize();

    private AdSize() {
    }
}
