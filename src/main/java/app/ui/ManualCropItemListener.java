package app.ui;

import android.os.Bundle;
import android.view.View;

import com.torvoria.io.autobackgroundchnager.CutOutActivity;
import com.torvoria.io.autobackgroundchnager.Global;

/**
 * Runs when the ad callback's d() fires and moves the cut-out screen into manual-crop mode.
 */
public class ManualCropItemListener extends c.i.b.b.a.c_2 {
    public final CutOutActivity activity;
    public final Bundle args;

    @Override
    public void q(int error) {
        d();
    }

    @Override
    public void x() { }

    @Override
    public void d() {
        // The current ad fields are cleared before loadInterstitialAd. If interstitialAd is
        // already null, this line throws.
        Global.getInstance().interstitialAd.a.b(null);
        Global.getInstance().interstitialAd = null;
        Global.getInstance().adRequest = null;
        Global.getInstance().loadInterstitialAd();
        // This writes into the caller's Bundle, replacing any earlier item_name.
        this.args.putString("item_name", "Selected Manual Crop");
        ((Global) activity.getApplication()).analytics.logEvent("view_item", this.args);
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
