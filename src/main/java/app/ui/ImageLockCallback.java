package app.ui;

import android.net.Uri;

import com.torvoria.io.autobackgroundchnager.MainAvtivityCollage;

import java.io.File;

/**
 * An implementation of {@link PhotoEditor.ImageOperationCallback} for lock image operations.
 */
public class ImageLockCallback implements PhotoEditor.ImageOperationCallback {

    public final MainAvtivityCollage activity;

    public ImageLockCallback(MainAvtivityCollage activity) {
        this.activity = activity;
    }

    /**
     * path must be a local file path, because it is wrapped with Uri.fromFile to reload the locked
     * image.
     */
    @Override
    public void onSuccess(final String path) {
        // Progress is hidden first on both paths, so it ends whatever the outcome.
        activity.dismissProgress();
        // Notify the user about the successful operation.
        activity.showMessage("Image Locked Successfully");

        // Update the displayed image.
        activity.photoEditorView.getSource().setImageURI(Uri.fromFile(new File(path)));
    }

    @Override
    public void onError(Exception ex) {
        activity.dismissProgress();
        // Notify the user about the failed operation.
        activity.showMessage("Failed to lock the image");
    }

}
