/*
 * Starts CutOutActivity for a result under request code 368. The crop extra is always set to true,
 * and sourceUri is added only when one has been assigned.
 */
package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.torvoria.io.autobackgroundchnager.CutOutActivity;

public final class CutOutLauncher {
    public Uri sourceUri;

    /**
     * The CutOut argument is not used, and sourceUri stays null until a caller sets it.
     */
    public CutOutLauncher(CutOut cutOut) {
    }

    public void launchCutOut(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, CutOutActivity.class);

        if (sourceUri != null) {
            intent.putExtra("CUTOUT_EXTRA_SOURCE", sourceUri);
        }

        intent.putExtra("CUTOUT_EXTRA_CROP", true);

        activity.startActivityForResult(intent, 368);
    }
}
