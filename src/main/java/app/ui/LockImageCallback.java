/*
 * Lock callback for MainActivity. On success it closes the progress indicator, shows the saved
 * file in the editor's source view and switches the screen to the tools state. In that state the
 * save button, background controls and gallery controls are hidden, and the tools list and done
 * button are shown.
 */
package app.ui;

import android.net.Uri;
import android.view.View;

import com.torvoria.io.autobackgroundchnager.MainActivity;

import java.io.File;

public class LockImageCallback implements PhotoEditor.ImageOperationCallback {
    public final MainActivity activity;

    public LockImageCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String imagePath) {
        this.activity.dismissProgress();
        this.activity.photoEditorView.getSource().setImageURI(Uri.fromFile(new File(imagePath)));
        this.activity.saveButton.setVisibility(View.GONE);
        this.activity.toolsRecycler.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the layout space of these four views, so the views
        // around them do not shift.
        this.activity.backgroundLayout.setVisibility(View.INVISIBLE);
        this.activity.backgroundText.setVisibility(View.INVISIBLE);
        this.activity.galleryLayout.setVisibility(View.INVISIBLE);
        this.activity.galleryText.setVisibility(View.INVISIBLE);
        this.activity.doneButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onError(Exception e) {
        // On failure the progress indicator closes and a message appears.
        this.activity.dismissProgress();
        this.activity.showMessage("Failed to lock the image");
    }
}
