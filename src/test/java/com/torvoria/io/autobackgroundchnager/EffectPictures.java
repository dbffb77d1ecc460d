package com.torvoria.io.autobackgroundchnager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ImageView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/** The test picture the effect screens open, and what their saves leave. */
public class EffectPictures {
    public static final int RED = Color.rgb(220, 40, 40), BLUE = Color.rgb(30, 30, 90), GREEN = Color.rgb(40, 160, 40);

    /** 60x40: red, dark blue / green, red with a white dot at every (4i+2, 4j+2). */
    public static Bitmap picture() {
        Bitmap b = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 40; y++) {
            for (int x = 0; x < 60; x++) {
                int c = y < 20 ? (x < 30 ? RED : BLUE) : (x < 30 ? GREEN : RED);
                if (x >= 30 && y >= 20 && x % 4 == 2 && y % 4 == 2) c = Color.WHITE;
                b.setPixel(x, y, c);
            }
        }
        return b;
    }

    /** The picture as a file; the screens get its Uri as "img_uri". */
    public static String pictureUri() throws IOException {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picture.png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            picture().compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(f).toString();
    }

    public static Bitmap shown(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    /** Where the effect screens save. */
    static File folder() {
        return new File(Environment.getExternalStorageDirectory(), "BackgroundChanger");
    }

    /** How many PNGs of the view's size were saved to the folder since time; they are removed. */
    public static int savedSince(long time, android.view.View frame) {
        int saved = 0;
        File[] files = folder().listFiles();
        for (File f : files == null ? new File[0] : files) {
            String name = f.getName().replace(".png", "");
            Bitmap b = name.matches("\\d+") && Long.parseLong(name) >= time ? BitmapFactory.decodeFile(f.getPath()) : null;
            if (b != null && b.getWidth() == frame.getWidth() && b.getHeight() == frame.getHeight() && f.delete()) {
                saved++;
            }
        }
        return saved;
    }

    /** With a plain file where the folder goes, a save writes nothing, announces nothing, stays and says so. */
    public static void saveFailsWithoutTheFolder(Activity activity) throws IOException {
        assertTrue(folder().createNewFile());
        shadowOf(activity).clickMenuItem(R.id.action_save);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Failed to save Image", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(activity.getApplication()).getBroadcastIntents().isEmpty());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(folder().delete());
    }

    /** MediaStore.Images.Media.getBitmap as the platform does it: decodes what the Uri holds. */
    @Implements(MediaStore.Images.Media.class)
    public static class Media {
        @Implementation
        protected static Bitmap getBitmap(ContentResolver cr, Uri uri) throws IOException {
            try (InputStream in = cr.openInputStream(uri)) {
                return BitmapFactory.decodeStream(in);
            }
        }
    }
}
