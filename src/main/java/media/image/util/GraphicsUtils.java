package media.image.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.opengl.GLES20;

/**
 * Bitmap and GL helpers shared by the cut-out and filter code.
 */
public class GraphicsUtils {
    /**
     * Returns a bitmap of the source's size showing the source inside the path and transparent
     * pixels outside it.
     */
    public static Bitmap clipToPath(Bitmap source, Path path) {
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.clipPath(path);
        canvas.drawBitmap(source, 0f, 0f, new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        return result;
    }

    /** Throws when the last GL call left an error. */
    public static void checkGlError(String op) {
        int error = GLES20.glGetError();
        if (error != 0) throw new RuntimeException(op + ": glError " + error);
    }
}
