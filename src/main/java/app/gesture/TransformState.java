package app.gesture;

import android.graphics.Matrix;

/**
 * A view's transformation: its matrix, with the zoom and rotation read from it.
 */
public class TransformState {
    public final Matrix matrix = new Matrix();
    public final float[] values = new float[9];
    public float zoom = 1f;
    public float rotation;

    public static boolean approxEquals(float a, float b) {
        return Math.abs(a - b) < 0.001f;
    }

    public void copyFrom(TransformState other) {
        matrix.set(other.matrix);
        zoom = other.zoom;
        rotation = other.rotation;
    }

    public void scaleAt(float zoom, float pivotX, float pivotY) {
        matrix.postScale(zoom / this.zoom, zoom / this.zoom, pivotX, pivotY);
        update(true, false);
    }

    public void translate(float dx, float dy) {
        matrix.postTranslate(dx, dy);
    }

    /** Reads the zoom and the rotation (degrees) back from the matrix. */
    public void update(boolean updateZoom, boolean updateRotation) {
        matrix.getValues(values);
        if (updateZoom) {
            zoom = (float) Math.hypot(values[Matrix.MSKEW_Y], values[Matrix.MSCALE_Y]);
        }
        if (updateRotation) {
            rotation = (float) Math.toDegrees(Math.atan2(values[Matrix.MSKEW_Y], values[Matrix.MSCALE_Y]));
        }
    }
}
