/*
 * Click handler for a dialog on ListGridViewScreen. It requests the camera permission, or, if the
 * permission is already held, starts the system camera app with an output file. In both cases the
 * dialog is dismissed afterwards.
 */
package app.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.view.View;

import com.torvoria.io.autobackgroundchnager.ListGridViewScreen;

import java.io.File;

public class CameraClickListener implements View.OnClickListener {
    public final ListGridViewScreen screen;
    public final AlertDialog dialog;

    public CameraClickListener(ListGridViewScreen screen, AlertDialog dialog) {
        this.screen = screen;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        int MY_PERMISSIONS_REQUEST_CAMERA = 1001;
        // Only PERMISSION_DENIED triggers the request, and no photo is taken on that click; the
        // answer goes back to screen under request code 1001.
        if (androidx.core.content.ContextCompat.checkSelfPermission(screen, Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED) {
            androidx.core.app.ActivityCompat.requestPermissions(screen, new String[]{Manifest.permission.CAMERA}, MY_PERMISSIONS_REQUEST_CAMERA);
        } else {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The camera app is told to write the photo to image.jpg at the root of external
            // storage, and its result is delivered to screen under request code 200.
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory() + File.separator + "image.jpg")));
            this.screen.startActivityForResult(cameraIntent, 200);
        }
        this.dialog.dismiss();
    }
}
