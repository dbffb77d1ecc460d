/*
 * Stand-in for the ads SDK's internal error reporter (the SDK is not served to this build).
 */
package app.services.ads.internal;

import android.util.Log;

public class ErrorReporter {
    public static void report(String message, Throwable throwable) {
        Log.e("Ads", message, throwable);
    }
}
