/*
 * Stand-in for a checkerboard drawable library (not served to this build): grey and white
 * squares, the usual backdrop that shows where an image is transparent.
 */
package j.a.a;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

public class a_2 extends Drawable {
    public final Paint paint = new Paint();

    public a_2(a_3 builder) {
        int size = builder.size;
        Bitmap tile = Bitmap.createBitmap(size * 2, size * 2, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(tile);
        canvas.drawColor(builder.lightColor);
        Paint dark = new Paint();
        dark.setColor(builder.darkColor);
        canvas.drawRect(0, 0, size, size, dark);
        canvas.drawRect(size, size, size * 2, size * 2, dark);
        paint.setShader(new BitmapShader(tile, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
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
    public static class a_3 {
        public int size = 20;
        public int lightColor = 0xFFFFFFFF;
        public int darkColor = 0xFFCCCCCC;
    }
}
