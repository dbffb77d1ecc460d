package app.ui;

import android.app.Activity;
import android.view.View;

public class CloseDialogClickListener implements View.OnClickListener {
    public final androidx.appcompat.app.AlertDialog dialog;
    /**
     * The activity is not kept; only the dialog is stored and dismissed on click.
     */
    public CloseDialogClickListener(Activity listScreen, androidx.appcompat.app.AlertDialog featuredDialog) {
        dialog = featuredDialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
