package app.gesture.transform;

import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.Gravity;

import app.gesture.ViewState;

/**
 * Helper class to work with {@link android.view.Gravity}
 */
public class GravityUtils {

    /**
     * Static scratch objects shared by every call, so these methods must not run concurrently.
     */
    public static final Matrix matrix = new Matrix();
    public static final RectF rectF = new RectF();
    public static final Rect rect1 = new Rect();
    public static final Rect rect2 = new Rect();

    /**
     * Computes screen offset if current transformations will not be applied.
     */
    public static void computeOffset(ViewState viewState, Point offset) {
        // computeGravity writes into rect1 as its work area, so its result goes into rect2 and
        // rect1 is free to receive the point below.
        Rect area = rect2;
        computeGravity(viewState, area);
        // With zero width and height, Gravity.apply yields the anchor point inside the scaled
        // content area. For example, CENTER over 0,0,200,100 gives (100, 50).
        Gravity.apply(viewState.gravity, 0, 0, area, rect1);
        offset.set(rect1.left, rect1.top);
    }

    /**
     * Computes screen gravity taking current transformations into account.
     */
    public static void computeBounds(Matrix transform, ViewState viewState, Rect bounds) {
        // Applying matrix to calculate content size using current transformation
        rectF.set(0, 0, viewState.contentWidth, viewState.contentHeight);
        transform.mapRect(rectF);
        // With rotation applied, this is the size of the content's axis-aligned bounding box.
        int width = Math.round(rectF.width());
        int height = Math.round(rectF.height());

        // Building bounds applying gravity to a view
        Rect area = rect1;
        area.set(0, 0, viewState.viewWidth, viewState.viewHeight);
        Gravity.apply(viewState.gravity, width, height, area, bounds);
    }

    /**
     * Computes screen gravity without transformations.
     */
    public static void computeGravity(ViewState viewState, Rect bounds) {
        // Overwrites rect1; computeOffset relies on this before it reuses rect1.
        Rect area = rect1;
        area.set(0, 0, viewState.viewWidth, viewState.viewHeight);
        Gravity.apply(
                viewState.gravity,
                viewState.scaledWidth(),
                viewState.scaledHeight(),
                area, bounds);
    }

}
