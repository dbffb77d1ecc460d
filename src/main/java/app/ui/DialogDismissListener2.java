package app.ui;

import android.view.View;

import com.torvoria.io.autobackgroundchnager.ListGridViewScreen;

public class DialogDismissListener2 implements View.OnClickListener {
    public final b.b.c.h_2 dialog;
    /**
     * The list screen is not kept; only the dialog is stored and dismissed on click.
     */
    public DialogDismissListener2(ListGridViewScreen listScreen, b.b.c.h_2 featuredDialog) {
        dialog = featuredDialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
