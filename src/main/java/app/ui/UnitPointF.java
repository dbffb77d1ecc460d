/*
 * A PointF that normalize() scales in place to length one.
 */
package app.ui;

import android.graphics.PointF;

public class UnitPointF extends PointF {

    public static final int ZERO = 0;

    public void normalize() {
        // For example, (3, 4) has length 5 and becomes (0.6, 0.8); at (0, 0) the length is 0, so
        // both coordinates become NaN.
        float len = (float) Math.sqrt(x * x + y * y);
        x /= len;
        y /= len;
    }
}
