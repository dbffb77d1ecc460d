package app.ui;

import com.torvoria.io.autobackgroundchnager.AppOpenManager;

/**
 * Holds the AppOpenManager it was created with and adds no behavior of its own.
 */
public class AppOpenAdListener extends c.i.b.b.a.l {

    public final AppOpenManager appOpenManager;

    public AppOpenAdListener(AppOpenManager appOpenManager) {
        this.appOpenManager = appOpenManager;
    }
}
