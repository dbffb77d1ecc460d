/*
 * Stand-in for the FadingEdgeLayout library (not served to this build): a FrameLayout whose
 * chosen edges fade its children out to transparency over a given length.
 */
package com.bosphere.fadingedgelayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class FadingEdgeLayout extends FrameLayout {
    /** Bits of gradientDirtyFlags: the edges whose gradient must be rebuilt. */
    public static final int DIRTY_FLAG_TOP = 1, DIRTY_FLAG_BOTTOM = 2, DIRTY_FLAG_LEFT = 4, DIRTY_FLAG_RIGHT = 8;
    /** Fade lengths in px. */
    public int gradientSizeTop, gradientSizeBottom, gradientSizeLeft, gradientSizeRight;
    public int gradientDirtyFlags;
    public boolean fadeTop, fadeLeft, fadeBottom, fadeRight;
    public final Paint[] paints = new Paint[4];
    public final Rect[] rects = new Rect[4];

    /**
     * Unlike the library, which reads its fading edges and sizes from XML attributes, this stub
     * ignores attrs. Every edge starts off and every fade length is 0 px until the public fields
     * or setFadeEdges set them.
     */
    public FadingEdgeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int n = 0; n < 4; n++) {
            paints[n] = new Paint(Paint.ANTI_ALIAS_FLAG);
            paints[n].setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            rects[n] = new Rect();
        }
    }

    public void setFadeEdges(boolean fadeTop, boolean fadeLeft, boolean fadeBottom, boolean fadeRight) {
        this.fadeTop = fadeTop;
        this.fadeLeft = fadeLeft;
        this.fadeBottom = fadeBottom;
        this.fadeRight = fadeRight;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        gradientDirtyFlags = DIRTY_FLAG_TOP | DIRTY_FLAG_BOTTOM | DIRTY_FLAG_LEFT | DIRTY_FLAG_RIGHT;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (!fadeTop && !fadeLeft && !fadeBottom && !fadeRight) {
            super.dispatchDraw(canvas);
            return;
        }
        int width = getWidth(), height = getHeight();
        int count = canvas.saveLayer(0, 0, width, height, null);
        super.dispatchDraw(canvas);
        if (gradientDirtyFlags != 0) {
            shade(0, 0, 0, width, gradientSizeTop, 0, gradientSizeTop, 0, 0);
            shade(1, 0, height - gradientSizeBottom, width, height, 0, height - gradientSizeBottom, 0, height);
            shade(2, 0, 0, gradientSizeLeft, height, gradientSizeLeft, 0, 0, 0);
            shade(3, width - gradientSizeRight, 0, width, height, width - gradientSizeRight, 0, width, 0);
            gradientDirtyFlags = 0;
        }
        boolean[] edges = {fadeTop, fadeBottom, fadeLeft, fadeRight};
        for (int n = 0; n < 4; n++) {
            if (edges[n]) {
                canvas.drawRect(rects[n], paints[n]);
            }
        }
        canvas.restoreToCount(count);
    }

    /** Edge n keeps its rect's content opaque at (x0, y0) and fully faded at (x1, y1). */
    public void shade(int n, int left, int top, int right, int bottom, int x0, int y0, int x1, int y1) {
        rects[n].set(left, top, right, bottom);
        paints[n].setShader(new LinearGradient(x0, y0, x1, y1, Color.BLACK, Color.TRANSPARENT, Shader.TileMode.CLAMP));
    }
}
