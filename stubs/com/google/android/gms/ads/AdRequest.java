/*
 * Stand-in for Play Services ads' AdRequest (not served on Maven Central; no ad network here): an
 * empty request.
 */
package com.google.android.gms.ads;

public final class AdRequest {

    private AdRequest() {
    }

    /**
     * Has only build(), unlike the library's builder, which also adds keywords.
     */
    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
