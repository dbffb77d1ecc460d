/*
 * Click handler that only dismisses the given dialog; the activity passed to the constructor is
 * not kept.
 */
package app.ui;

import android.view.View;

import com.torvoria.io.autobackgroundchnager.CutOutActivity;

public class DismissClickListener implements View.OnClickListener {
    public final androidx.appcompat.app.AlertDialog dialog;

    public DismissClickListener(CutOutActivity activity, androidx.appcompat.app.AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
