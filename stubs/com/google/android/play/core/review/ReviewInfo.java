/*
 * Stand-in for Play Core's ReviewInfo: the review dialog's confirmation intent.
 */
package com.google.android.play.core.review;

import android.app.PendingIntent;

public class ReviewInfo {
    private final PendingIntent confirmationIntent;

    public ReviewInfo(PendingIntent confirmationIntent) {
        this.confirmationIntent = confirmationIntent;
    }

    public PendingIntent a() {
        return confirmationIntent;
    }
}
