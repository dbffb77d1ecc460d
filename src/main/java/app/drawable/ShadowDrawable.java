/*
 * Paints a rounded card with a drop shadow. The constructor sets up one anti-aliased paint with
 * the fill colour and a shadow layer. draw shrinks the bounds by SHADOW on every side so the blur
 * fits inside them, and getPadding reports the same inset so a view's content sits on the card.
 * The colours in Params are read only at construction, while radius is read on every draw.
 */
package app.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * A rounded card of backgroundColor with a soft shadowColor shadow around it; the view's content
 * is padded inside the card.
 */
public class ShadowDrawable extends Drawable {
    public static final int SHADOW = 12;
    public final Params params;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF rect = new RectF();

    public static class Params {
        public int backgroundColor;
        public int shadowColor;
        public int radius;
    }

    public ShadowDrawable(Params params) {
        this.params = params;
        paint.setColor(params.backgroundColor);
        // Blur radius is 12, and the shadow is shifted down by 12 / 3 = 4 pixels, so it shows more
        // below the card than above it.
        paint.setShadowLayer(SHADOW, 0, SHADOW / 3f, params.shadowColor);
    }

    @Override
    public void draw(Canvas canvas) {
        rect.set(getBounds());
        // Keeps a 12-pixel margin for the blur, so bounds of 100 × 60 give a card of 76 × 36.
        rect.inset(SHADOW, SHADOW);
        canvas.drawRoundRect(rect, params.radius, params.radius, paint);
    }

    @Override
    public boolean getPadding(Rect padding) {
        padding.set(SHADOW, SHADOW, SHADOW, SHADOW);
        return true;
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
        return PixelFormat.TRANSLUCENT;
    }
}
