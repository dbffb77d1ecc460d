/*
 * Keeps the ad counter in the private preferences file "photoeditor-ads". Each instance opens that
 * file and takes one editor, and callers write through that editor and commit. from and
 * getInstance both build a new instance on every call. Android returns one shared preferences
 * object per file name, so all instances read and write the same values.
 */
package app.ui.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The shared counter ("count") that the screens read and write to space out interstitials.
 */
public class AdCounterPrefs {
    public Context context;
    public SharedPreferences prefs;
    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;

    public AdCounterPrefs(Context context) {
        this.context = context;
        this.prefs = context.getSharedPreferences("photoeditor-ads", Context.MODE_PRIVATE);
        this.preferences = prefs;
        this.editor = prefs.edit();
    }

    public static AdCounterPrefs from(Context context) {
        return new AdCounterPrefs(context);
    }

    public static AdCounterPrefs getInstance(Context context) {
        return new AdCounterPrefs(context);
    }

    /**
     * Returns defaultValue while the key has never been written.
     */
    public int getInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }
}
