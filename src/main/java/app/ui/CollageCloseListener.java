/*
 * Keeps the collage activity and a dialog. A click calls finish on the activity and then dismisses
 * the dialog, so both close from one tap.
 */
package app.ui;

import android.view.View;

import com.torvoria.io.autobackgroundchnager.MainAvtivityCollage;

/**
 * Leaves the collage editor.
 */
public class CollageCloseListener implements View.OnClickListener {
    public final androidx.appcompat.app.AlertDialog dialog;
    public final MainAvtivityCollage activity;

    public CollageCloseListener(MainAvtivityCollage activity, androidx.appcompat.app.AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
        dialog.dismiss();
    }
}
