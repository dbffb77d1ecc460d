/*
 * Handles the result of saving an edited image from the cut-out screen. On success it broadcasts a
 * media-scan request for the target file, shows a confirmation and finishes the activity. On error
 * it prints the stack trace and shows a failure toast, and the activity stays open.
 */
package app.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.torvoria.io.autobackgroundchnager.CutOutActivity;
import com.google.android.material.snackbar.Snackbar;

import java.io.File;

public class CutOutSaveCallback implements PhotoEditor.ImageOperationCallback {
    public final CutOutActivity activity;
    public final File file;

    @Override
    public void onSuccess(String imagePath) {
        // The scanned path comes from the file given at construction, not from the imagePath
        // argument.
        String path = this.file.getAbsolutePath();
        Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
        intent.setData(Uri.fromFile(new File(path)));
        // The broadcast is sent before the message and finish(), so the scan request goes out
        // whichever message path is taken.
        activity.sendBroadcast(intent);
        View view = activity.findViewById(android.R.id.content);
        if (view != null) {
            // A Toast is the fallback when the content view is missing.
            Snackbar.make(view, "Image Saved Successfully", Snackbar.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity, "Image Saved Successfully", Toast.LENGTH_SHORT).show();
        }
        this.activity.finish();
    }

    public CutOutSaveCallback(CutOutActivity activity, File file) {
        this.activity = activity;
        this.file = file;
    }

    @Override
    public void onError(Exception e) {
        e.printStackTrace();
        Toast.makeText(this.activity, "Failed to save Image", Toast.LENGTH_SHORT).show();
    }
}
