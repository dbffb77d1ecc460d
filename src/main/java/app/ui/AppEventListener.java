/*
 * Singleton callback for the end of Google Mobile Ads initialization; on completion it only reads
 * Global.instance into a local and ignores the status.
 */
package app.ui;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import com.torvoria.io.autobackgroundchnager.Global;

public final class AppEventListener implements OnInitializationCompleteListener {

    public static final AppEventListener INSTANCE = new AppEventListener();

    @Override
    public final void onInitializationComplete(InitializationStatus it) {
        Global global = Global.instance;
    }

}
