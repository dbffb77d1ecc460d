package app.ui.config;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * App-wide values that the screens hand to each other: the option picked on the home grid, the
 * bitmaps of the cut-out flow and the eraser's cursor offset.
 */
public class AppConfig {
    public static Boolean showLog = false;
    public static Boolean enabled = true;
    public static Boolean proEnabled = false;

    public static int selectedOption;
    public static int touchOffset;

    public static Bitmap sourceBitmap;
    public static Bitmap workingBitmap;
    public static Bitmap croppedBitmap;
    public static Bitmap editedBitmap;
    public static Bitmap exportBitmap;

    /**
     * Decodes the file at a power-of-two sample size that keeps it at least reqWidth x reqHeight.
     */
    public static Bitmap loadScaledBitmap(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        while (options.outWidth / (sampleSize * 2) >= reqWidth && options.outHeight / (sampleSize * 2) >= reqHeight) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }
}
