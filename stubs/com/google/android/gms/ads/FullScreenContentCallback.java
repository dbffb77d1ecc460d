/*
 * Stand-in for the Google Mobile Ads full-screen content callback base (not served to this build).
 */
package com.google.android.gms.ads;

public class FullScreenContentCallback {
    public FullScreenContentCallback() {
    }
}
