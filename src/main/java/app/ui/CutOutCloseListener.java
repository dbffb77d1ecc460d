/*
 * Click handler that finishes the cut-out activity and then dismisses the given dialog, so one tap
 * closes both the dialog and the screen.
 */
package app.ui;

import android.view.View;

import com.torvoria.io.autobackgroundchnager.CutOutActivity;

public class CutOutCloseListener implements View.OnClickListener {
    public final androidx.appcompat.app.AlertDialog dialog;
    public final CutOutActivity activity;

    public CutOutCloseListener(CutOutActivity activity, androidx.appcompat.app.AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
        dialog.dismiss();
    }
}
