package com.torvoria.io.autobackgroundchnager;

import app.ui.ActivityCounter;
import app.ui.AppEventListener;

import androidx.multidex.MultiDexApplication;

import c.i.b.b.a.p;
import c.i.b.b.a.w.c_2;
import c.i.b.b.a.w.e_2;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Process-wide holder for analytics and the shared interstitial; getInstance returns null until
 * onCreate has run.
 */
public class Global extends MultiDexApplication {
    public static Global instance;
    public c_2 adRequest;

    public FirebaseAnalytics analytics;

    public static synchronized Global getInstance() {
        return instance;
    }
    public e_2 interstitialAd;

    /**
     * Replaces both interstitialAd and adRequest. Any exception is swallowed, so callers must cope
     * with a null or unloaded ad.
     */
    public void loadInterstitialAd() {
        try {
            interstitialAd = new e_2(this);
            interstitialAd.d(getResources().getString(R.string.admob_interstitial_id));
            adRequest = new c_2.a_2().a();
            interstitialAd.b(adRequest);
        } catch (Exception e) {

        }
    }


    /**
     * Returns true only when a() reported true and e() returned normally; a null interstitialAd
     * ends in the catch and yields false.
     */
    public boolean showInterstitialAd() {
        boolean isShownd = false;
        try {

            if (interstitialAd.a()) {
                interstitialAd.e();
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
        registerActivityLifecycleCallbacks(new ActivityCounter());
        p.o(getApplicationContext(),getString(R.string.admob_interstitial_id));
        p.n(this, AppEventListener.INSTANCE);

        new AppOpenManager(this);
    }
}
