/*
 * Once an interstitial closes or fails to load, this ad listener drops the shared interstitial
 * held by Global and asks Global to load a new one. It logs a view_item event tagged Selected
 * Manual Crop and then rearranges the cut-out screen controls for cropping.
 */
package app.ui;

import android.os.Bundle;
import android.view.View;

import com.torvoria.io.autobackgroundchnager.CutOutActivity;
import com.torvoria.io.autobackgroundchnager.Global;
import com.google.android.gms.ads.AdListener;

/**
 * Runs when the ad callback's onAdClosed() fires and moves the cut-out screen into manual-crop mode.
 */
public class ManualCropItemListener extends AdListener {
    public final CutOutActivity activity;
    public final Bundle args;

    @Override
    public void onAdFailedToLoad(int error) {
        // A failed ad load runs the same steps as a close, so manual crop mode is entered with or
        // without an ad.
        onAdClosed();
    }

    @Override
    public void onAdOpened() { }

    @Override
    public void onAdClosed() {
        // The listener is cleared before the reference is dropped, so the old ad no longer calls
        // back into this object.
        Global.getInstance().interstitialAd.setAdListener(null);
        Global.getInstance().interstitialAd = null;
        Global.getInstance().adRequest = null;
        Global.getInstance().loadInterstitialAd();
        this.args.putString("item_name", "Selected Manual Crop");
        ((Global) activity.getApplication()).analytics.logEvent("view_item", this.args);
        // The save label gives way to the done button, and the cover button and background list
        // are hidden before the cut-out panel is shown.
        this.activity.saveTextView.setVisibility(View.GONE);
        this.activity.doneButton.setVisibility(View.VISIBLE);
        this.activity.backgroundRecyclerView.setVisibility(View.GONE);
        this.activity.coverButton.setVisibility(View.GONE);
        this.activity.showCutoutPanel();
    }

    public ManualCropItemListener(CutOutActivity activity, Bundle args) {
        this.activity = activity;
        this.args = args;
    }
}
