/*
 * Click handler that only dismisses the given dialog; the PreviewActivity passed to the
 * constructor is not kept.
 */
package app.ui;

import android.view.View;

import com.torvoria.io.autobackgroundchnager.PreviewActivity;

public class PreviewDismissListener implements View.OnClickListener {
    public final androidx.appcompat.app.AlertDialog dialog;

    public PreviewDismissListener(PreviewActivity activity, androidx.appcompat.app.AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
