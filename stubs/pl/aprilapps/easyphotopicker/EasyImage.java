/*
 * Stand-in for the EasyImage picker (not served to this build): its image sources, the stored
 * picker type, and the result handling for documents and camera, which report a cancel to the
 * callback when they hold no image.
 */
package pl.aprilapps.easyphotopicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import java.io.File;
import java.io.IOException;

public class EasyImage {
    public enum ImageSource {
        DOCUMENTS, GALLERY, CAMERA
    }

    public static int restoreType(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("pl.aprilapps.easyphotopicker.type", 0);
    }

    /** A picked document: copied into the cache folder. */
    public static File onPictureReturnedFromDocuments(Intent data, Activity activity, DefaultCallback callback) {
        if (data == null || data.getData() == null) {
            callback.onCanceled(ImageSource.DOCUMENTS, restoreType(activity));
            return null;
        }
        try {
            return EasyImageFiles.pickedExistingPicture(activity, data.getData());
        } catch (IOException e) {
            callback.onCanceled(ImageSource.DOCUMENTS, restoreType(activity));
            return null;
        }
    }

    /** A camera photo: the file whose path the picker stored before starting the camera. */
    public static File onPictureReturnedFromCamera(Activity activity, DefaultCallback callback) {
        String path = PreferenceManager.getDefaultSharedPreferences(activity).getString("pl.aprilapps.easyphotopicker.last_photo", null);
        if (path == null || !new File(path).exists()) {
            callback.onCanceled(ImageSource.CAMERA, restoreType(activity));
            return null;
        }
        return new File(path);
    }
}
