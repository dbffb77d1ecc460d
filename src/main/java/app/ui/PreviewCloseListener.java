/*
 * Click handler that finishes the preview activity and then dismisses the given dialog, so a
 * single tap closes both the dialog and the screen.
 */
package app.ui;

import android.view.View;

import com.torvoria.io.autobackgroundchnager.PreviewActivity;

public class PreviewCloseListener implements View.OnClickListener {
    public final androidx.appcompat.app.AlertDialog dialog;
    public final PreviewActivity activity;

    public PreviewCloseListener(PreviewActivity activity, androidx.appcompat.app.AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
        dialog.dismiss();
    }
}
