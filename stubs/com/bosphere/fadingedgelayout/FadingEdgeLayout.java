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
    /** Fade lengths in px: top, bottom, left, right. */
    public int f, g, h, i;
    /** Edges whose gradient must be rebuilt: 1 top, 2 bottom, 4 left, 8 right. */
    public int r;
    public boolean top, left, bottom, right;
    public final Paint[] paints = new Paint[4];
    public final Rect[] rects = new Rect[4];

    public FadingEdgeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int n = 0; n < 4; n++) {
            paints[n] = new Paint(Paint.ANTI_ALIAS_FLAG);
            paints[n].setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            rects[n] = new Rect();
        }
    }

    public void a(boolean top, boolean left, boolean bottom, boolean right) {
        this.top = top;
        this.left = left;
        this.bottom = bottom;
        this.right = right;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        r = 15;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (!top && !left && !bottom && !right) {
            super.dispatchDraw(canvas);
            return;
        }
        int width = getWidth(), height = getHeight();
        int count = canvas.saveLayer(0, 0, width, height, null);
        super.dispatchDraw(canvas);
        if (r != 0) {
            shade(0, 0, 0, width, f, 0, f, 0, 0);
            shade(1, 0, height - g, width, height, 0, height - g, 0, height);
            shade(2, 0, 0, h, height, h, 0, 0, 0);
            shade(3, width - i, 0, width, height, width - i, 0, width, 0);
            r = 0;
        }
        boolean[] edges = {top, bottom, left, right};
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
