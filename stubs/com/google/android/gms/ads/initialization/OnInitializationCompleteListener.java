/*
 * Stand-in for the Google Mobile Ads initialisation listener (not served to this build).
 */
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}
