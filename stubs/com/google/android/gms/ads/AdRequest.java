/*
 * Stand-in for the Google Mobile Ads ad request and its builder (not served to this build).
 */
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
