/*
 * Stand-in for the CheckerboardDrawable library (not served to this build): grey and white
 * squares, the usual backdrop that shows where an image is transparent.
 */
package top.defaults.checkerboarddrawable;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

public class CheckerboardDrawable extends Drawable {
    public final Paint paint = new Paint();

    private CheckerboardDrawable(Builder builder) {
        int size = builder.size;
        Bitmap tile = Bitmap.createBitmap(size * 2, size * 2, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(tile);
        canvas.drawColor(builder.colorEven);
        Paint dark = new Paint();
        dark.setColor(builder.colorOdd);
        canvas.drawRect(0, 0, size, size, dark);
        canvas.drawRect(size, size, size * 2, size * 2, dark);
        paint.setShader(new BitmapShader(tile, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
    }

    /** A checkerboard with the builder's defaults. */
    public static CheckerboardDrawable create() {
        return new CheckerboardDrawable(new Builder());
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawRect(getBounds(), paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.OPAQUE;
    }

    /** Square size in px and the two colours. */
    public static class Builder {
        public int size = 20;
        public int colorEven = 0xFFFFFFFF;
        public int colorOdd = 0xFFCCCCCC;
    }
}
