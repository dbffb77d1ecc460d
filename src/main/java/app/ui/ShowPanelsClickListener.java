/*
 * Click handler that switches MainActivity from the editor layout back to the pickers. It hides
 * the editor and done button, and shows the save, undo and redo controls and both image
 * containers.
 */
package app.ui;

import android.view.View;

import com.torvoria.io.autobackgroundchnager.MainActivity;

public class ShowPanelsClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public ShowPanelsClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.editorLayout.setVisibility(View.GONE);
        activity.backgroundImgContainer.setVisibility(View.VISIBLE);
        activity.galleryImgContainer.setVisibility(View.VISIBLE);
        activity.doneButton.setVisibility(View.GONE);
        activity.saveButton.setVisibility(View.VISIBLE);
        activity.undoView.setVisibility(View.VISIBLE);
        activity.redoView.setVisibility(View.VISIBLE);
    }
}
