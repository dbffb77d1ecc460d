/*
 * Application class holding app-wide state: the analytics instance and one shared AdMob
 * interstitial. Activities show that interstitial, then clear it and call loadInterstitialAd for a
 * fresh one. onCreate assigns the static instance before loading the first ad.
 */
package com.torvoria.io.autobackgroundchnager;

import app.ui.ActivityCounter;
import app.ui.AppEventListener;

import androidx.multidex.MultiDexApplication;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import com.google.firebase.analytics.FirebaseAnalytics;

public class Global extends MultiDexApplication {
    public static Global instance;
    public AdRequest adRequest;

    public FirebaseAnalytics analytics;

    /**
     * Returns null until onCreate has assigned instance.
     */
    public static synchronized Global getInstance() {
        return instance;
    }
    public InterstitialAd interstitialAd;

    /**
     * Replaces interstitialAd and adRequest with new objects and starts loading. Exceptions are
     * swallowed, so the fields keep whatever was assigned before the failure.
     */
    public void loadInterstitialAd() {
        try {
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getResources().getString(R.string.admob_interstitial_id));
            adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);
        } catch (Exception e) {

        }
    }


    /**
     * Returns true only when isLoaded() reported true and show() returned normally; a null interstitialAd
     * ends in the catch and yields false.
     */
    public boolean showInterstitialAd() {
        boolean isShownd = false;
        try {

            // A null interstitialAd throws here and is caught below, so the method returns false.
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
                isShownd = true;
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        return isShownd;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        analytics = FirebaseAnalytics.getInstance(this);
        instance = this;
        loadInterstitialAd();
        // ActivityCounter receives lifecycle callbacks for every activity in this process.
        registerActivityLifecycleCallbacks(new ActivityCounter());
        MobileAds.initialize(getApplicationContext(),getString(R.string.admob_interstitial_id));
        MobileAds.initialize(this, AppEventListener.INSTANCE);

        // Constructed with this application; no reference to it is kept in this class.
        new AppOpenManager(this);
    }
}
