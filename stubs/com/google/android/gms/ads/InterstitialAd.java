/*
 * Stand-in for the Google Mobile Ads interstitial (not served to this build). It counts as loaded
 * once a unit id is set and a request made; showing it consumes it and posts the listener's
 * onAdOpened() and onAdClosed() to the main looper, reading the listener when they are delivered.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    public final Context context;
    public AdListener listener;
    public String unitId;
    public boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String unitId) {
        this.unitId = unitId;
    }

    public void loadAd(AdRequest request) {
        loaded = unitId != null && request != null;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** Sets the ad listener; null clears it. */
    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public AdListener getAdListener() {
        return listener;
    }

    public void show() {
        if (!loaded) return;
        loaded = false;
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onAdOpened();
            }
        });
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onAdClosed();
            }
        });
    }
}
