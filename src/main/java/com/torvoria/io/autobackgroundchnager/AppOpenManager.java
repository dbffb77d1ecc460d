package com.torvoria.io.autobackgroundchnager;

import app.ui.AppOpenAdListener;

/**
 * Keeps the application and its app-open ad callback; no app-open ad is shown.
 */
public class AppOpenManager {
    public final Global application;
    public final AppOpenAdListener adListener;

    public AppOpenManager(Global application) {
        this.application = application;
        this.adListener = new AppOpenAdListener(this);
    }
}
