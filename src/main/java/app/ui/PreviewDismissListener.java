package app.ui;

import android.view.View;

import com.torvoria.io.autobackgroundchnager.PreviewActivity;

/**
 * Closes only the dialog and leaves the preview open. The activity argument is not kept.
 */
public class PreviewDismissListener implements View.OnClickListener {
    public final b.b.c.h_2 dialog;

    public PreviewDismissListener(PreviewActivity activity, b.b.c.h_2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
