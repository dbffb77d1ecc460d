/*
 * Dialog button handler that finishes MainActivity whatever the button id.
 */
package app.ui;

import android.content.DialogInterface;

import com.torvoria.io.autobackgroundchnager.MainActivity;

public class FinishDialogListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;


    public FinishDialogListener(MainActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int id) {
        // The dialog itself is not dismissed here; only the activity is finished.
        activity.finish();
    }
}
