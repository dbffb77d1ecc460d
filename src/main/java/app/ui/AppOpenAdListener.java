/*
 * Full-screen ad callback that holds the AppOpenManager it was built with; it overrides none of
 * the callback's methods.
 */
package app.ui;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.torvoria.io.autobackgroundchnager.AppOpenManager;

public class AppOpenAdListener extends FullScreenContentCallback {

    public final AppOpenManager appOpenManager;

    public AppOpenAdListener(AppOpenManager appOpenManager) {
        this.appOpenManager = appOpenManager;
    }
}
