/*
 * Stand-in for the Google Mobile Ads initialisation status (not served to this build).
 */
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
