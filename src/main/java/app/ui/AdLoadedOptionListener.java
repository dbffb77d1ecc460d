package app.ui;

import android.app.AlertDialog;
import android.widget.Button;

import com.torvoria.io.autobackgroundchnager.Global;
import com.torvoria.io.autobackgroundchnager.ListGridViewScreen;

import c.i.b.b.a.c_2;

/**
 * Waits for the interstitial shown with the image-source dialog to close; only then does the
 * dialog's CAMERA button get its click listener.
 */
public class AdLoadedOptionListener extends c_2 {
    public final ListGridViewScreen screen;
    public final Button camera;
    public final AlertDialog dialog;

    public AdLoadedOptionListener(ListGridViewScreen screen, Button camera, AlertDialog dialog) {
        this.screen = screen;
        this.camera = camera;
        this.dialog = dialog;
    }

    @Override
    public void d() {
        Global.getInstance().interstitialAd.a.b(null);
        Global.getInstance().interstitialAd = null;
        Global.getInstance().adRequest = null;
        Global.getInstance().loadInterstitialAd();
        camera.setOnClickListener(new CameraClickListener(screen, dialog));
    }

    @Override
    public void x() {
    }

    @Override
    public void q(int error) {
        d();
    }
}
