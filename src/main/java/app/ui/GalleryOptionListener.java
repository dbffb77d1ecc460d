package app.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import com.torvoria.io.autobackgroundchnager.ListGridViewScreen;

/**
 * Handles GALLERY in the image-source dialog: opens the picker for an image and closes the dialog.
 */
public class GalleryOptionListener implements View.OnClickListener {
    public final ListGridViewScreen screen;
    public final AlertDialog dialog;

    public GalleryOptionListener(ListGridViewScreen screen, AlertDialog dialog) {
        this.screen = screen;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Intent galleryIntent = new Intent(Intent.ACTION_PICK);
        galleryIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        // Request code 100 identifies the picked image when the screen gets the result.
        this.screen.startActivityForResult(galleryIntent, 100);
        this.dialog.dismiss();
    }
}
