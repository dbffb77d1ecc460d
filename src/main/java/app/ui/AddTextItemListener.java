/*
 * Once an interstitial closes or fails to load, this ad listener discards the shared interstitial
 * held by Global and asks Global to load a fresh one. It then logs a view_item analytics event
 * tagged Selected Add Text and hides the seek bar and background list on the cut-out screen before
 * the font picker is shown.
 */
package app.ui;

import android.os.Bundle;
import android.view.View;

import com.torvoria.io.autobackgroundchnager.CutOutActivity;
import com.torvoria.io.autobackgroundchnager.Global;
import com.google.android.gms.ads.AdListener;

/**
 * Runs when the ad callback's onAdClosed() fires and opens the font picker on the cut-out screen.
 */
public class AddTextItemListener extends AdListener {
    public final CutOutActivity activity;
    public final Bundle args;

    @Override
    public void onAdFailedToLoad(int error) {
        // A failed load takes the same path as a close, so the font picker still opens when no ad
        // was shown.
        onAdClosed();
    }

    @Override
    public void onAdOpened() { }

    @Override
    public void onAdClosed() {
        // The listener is cleared before the reference is dropped, so the old ad no longer points
        // back at this object.
        Global.getInstance().interstitialAd.setAdListener(null);
        Global.getInstance().interstitialAd = null;
        Global.getInstance().adRequest = null;
        Global.getInstance().loadInterstitialAd();
        // args is the caller's Bundle and is written in place, so item_name stays set in it after
        // this call.
        this.args.putString("item_name", "Selected Add Text");
        ((Global) activity.getApplication()).analytics.logEvent("view_item", this.args);
        this.activity.seekbarLayout.setVisibility(View.GONE);
        this.activity.backgroundRecyclerView.setVisibility(View.GONE);
        this.activity.showTextFontPicker();
    }

    public AddTextItemListener(CutOutActivity activity, Bundle args) {
        this.activity = activity;
        this.args = args;
    }
}
