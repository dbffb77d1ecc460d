/*
 * Stand-in for the EasyImage picker's result handling (not served to this build): the stored
 * picker type, and the documents and camera results, which report a cancel to the callback when
 * they hold no image.
 */
package c.k.a.a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import i.a.a.a_2;
import i.a.a.c_2;
import i.a.a.d_2;

import java.io.File;
import java.io.IOException;

public class k {
    public static int e(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("pl.aprilapps.easyphotopicker.type", 0);
    }

    /** A picked document: copied into the cache folder. */
    public static File b(Intent data, Activity activity, a_2 callback) {
        if (data == null || data.getData() == null) {
            callback.a(c_2.DOCUMENTS, e(activity));
            return null;
        }
        try {
            return d_2.a(activity, data.getData());
        } catch (IOException e) {
            callback.a(c_2.DOCUMENTS, e(activity));
            return null;
        }
    }

    /** A camera photo: the file whose path the picker stored before starting the camera. */
    public static File a(Activity activity, a_2 callback) {
        String path = PreferenceManager.getDefaultSharedPreferences(activity).getString("pl.aprilapps.easyphotopicker.last_photo", null);
        if (path == null || !new File(path).exists()) {
            callback.a(c_2.CAMERA, e(activity));
            return null;
        }
        return new File(path);
    }
}
