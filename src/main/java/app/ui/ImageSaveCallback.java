/*
 * Save callback for MainActivity. On success it closes the progress indicator, reports success and
 * reloads the editor's source image from the saved path. On error it closes the progress indicator
 * and reports failure.
 */
package app.ui;

import android.net.Uri;

import com.torvoria.io.autobackgroundchnager.MainActivity;

import java.io.File;

public class ImageSaveCallback implements PhotoEditor.ImageOperationCallback {
    public final MainActivity activity;

    public ImageSaveCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String imagePath) {
        activity.dismissProgress();
        activity.showMessage("Image Saved Successfully");
        activity.photoEditorView.getSource().setImageURI(Uri.fromFile(new File(imagePath)));
    }

    @Override
    public void onError(Exception e) {
        this.activity.dismissProgress();
        this.activity.showMessage("Failed to save Image");
    }
}
