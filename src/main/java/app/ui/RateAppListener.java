/*
 * Opens this app's store listing whenever the rating bar changes, whatever the rating and whether
 * or not the user moved it. It tries a market: URI first and falls back to the http web listing
 * when no activity handles that.
 */
package app.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.RatingBar;

import app.ui.config.AppConfig;

import com.torvoria.io.autobackgroundchnager.ListGridViewScreen;

import java.util.Objects;

public final class RateAppListener implements RatingBar.OnRatingBarChangeListener {
    public final ListGridViewScreen listScreen;

    public RateAppListener(ListGridViewScreen listScreen) {
        this.listScreen = listScreen;
    }

    public final void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        Activity activity = listScreen;
        // A null listScreen throws NullPointerException here, before any intent is built.
        Objects.requireNonNull(activity);
        try {
            Boolean showLog = AppConfig.showLog;
            Uri uri = Uri.parse("market://details?id=com.torvoria.io.autobackgroundchnager");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Boolean showLog = AppConfig.showLog;
            Uri uri = Uri.parse("http://play.google.com/store/apps/details?id=com.torvoria.io.autobackgroundchnager");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            activity.startActivity(intent);
        }
    }
}
