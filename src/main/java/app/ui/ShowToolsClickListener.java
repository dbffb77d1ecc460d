/*
 * Click handler that reveals MainActivity's editing controls: close, ok, save, undo, redo and both
 * image containers are shown, and the back button and saveButtonDown are hidden. Only visibility
 * changes.
 */
package app.ui;

import android.view.View;

import com.torvoria.io.autobackgroundchnager.MainActivity;

public class ShowToolsClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public ShowToolsClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.closeView.setVisibility(View.VISIBLE);
        activity.okView.setVisibility(View.VISIBLE);
        activity.backgroundImgContainer.setVisibility(View.VISIBLE);
        activity.galleryImgContainer.setVisibility(View.VISIBLE);
        activity.saveButton.setVisibility(View.VISIBLE);
        activity.redoView.setVisibility(View.VISIBLE);
        activity.undoView.setVisibility(View.VISIBLE);
        activity.backButton.setVisibility(View.GONE);
        activity.saveButtonDown.setVisibility(View.GONE);
    }
}
