/*
 * Stand-in for the Google Mobile Ads ad listener (not served to this build). Subclasses override
 * the callbacks they need; InterstitialAd calls onAdOpened() and then onAdClosed() when a shown
 * interstitial is closed.
 */
package com.google.android.gms.ads;

public class AdListener {
    /** The ad was closed. */
    public void onAdClosed() {
    }

    /** The ad was opened. */
    public void onAdOpened() {
    }

    /** The ad failed to load. */
    public void onAdFailedToLoad(int error) {
    }
}
