/*
 * Waits on the shared interstitial held by Global until it closes or fails to load. It then
 * detaches itself, drops the used ad and its request, starts loading a fresh interstitial, and
 * only then gives the dialog's camera button a CameraClickListener. Until then a tap on that
 * button does nothing.
 */
package app.ui;

import android.app.AlertDialog;
import android.widget.Button;

import com.torvoria.io.autobackgroundchnager.Global;
import com.torvoria.io.autobackgroundchnager.ListGridViewScreen;

import com.google.android.gms.ads.AdListener;

/**
 * Waits for the interstitial shown with the image-source dialog to close; only then does the
 * dialog's CAMERA button get its click listener.
 */
public class AdLoadedOptionListener extends AdListener {
    public final ListGridViewScreen screen;
    public final Button camera;
    public final AlertDialog dialog;

    public AdLoadedOptionListener(ListGridViewScreen screen, Button camera, AlertDialog dialog) {
        this.screen = screen;
        this.camera = camera;
        this.dialog = dialog;
    }

    @Override
    public void onAdClosed() {
        // The listener is removed before the ad reference is dropped, so the old ad can no longer
        // call back into this object.
        Global.getInstance().interstitialAd.setAdListener(null);
        Global.getInstance().interstitialAd = null;
        Global.getInstance().adRequest = null;
        Global.getInstance().loadInterstitialAd();
        camera.setOnClickListener(new CameraClickListener(screen, dialog));
    }

    @Override
    public void onAdOpened() {
    }

    @Override
    public void onAdFailedToLoad(int error) {
        // A failed load takes the same path as a close, so the camera button still gets its
        // listener when no ad is shown.
        onAdClosed();
    }
}
