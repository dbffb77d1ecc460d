package app.ui;

import android.view.View;

import com.torvoria.io.autobackgroundchnager.ListGridViewScreen;

public class DialogDismissListener2 implements View.OnClickListener {
    public final androidx.appcompat.app.AlertDialog dialog;
    /**
     * The list screen is not kept; only the dialog is stored and dismissed on click.
     */
    public DialogDismissListener2(ListGridViewScreen listScreen, androidx.appcompat.app.AlertDialog featuredDialog) {
        dialog = featuredDialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
