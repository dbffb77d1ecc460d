/*
 * Dialog button handler that dismisses whichever dialog it is attached to; the MainActivity
 * argument is not used.
 */
package app.ui;

import android.content.DialogInterface;

import com.torvoria.io.autobackgroundchnager.MainActivity;

public class DismissDialogListener implements DialogInterface.OnClickListener {

    public DismissDialogListener(MainActivity activity) { }
    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
    }
}
