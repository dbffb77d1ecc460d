package app.gesture.transform;

import android.graphics.Matrix;

import app.gesture.TransformState;

/**
 * Interpolation helper for {@link TransformState}
 */
public class StateInterpolator {

    public final static Matrix scratchMatrix = new Matrix();
    public final static Matrix scratchMatrix2 = new Matrix();

    /**
     * Calculates interpolated state based on start and end states and given fraction.
     *
     * @param outState Result for a resulting interpolation
     * @param start    Start state (fraction == 0)
     * @param startPivotX Start position pivot point X (to transform from current to end state)
     * @param startPivotY Start position pivot point Y (to transform from current to end state)
     * @param end      End state (fraction == 1)
     * @param endPivotX End position pivot point X (to transform from current to end state)
     * @param endPivotY End position pivot point Y (to transform from current to end state)
     * @param fraction Interpolation fraction ([0f, 1f])
     */
    public static void interpolate(TransformState outState,
                                   TransformState start, float startPivotX, float startPivotY,
                                   TransformState end, float endPivotX, float endPivotY,
                                   float fraction) {
        // Starts from the start state so that an unchanged zoom or rotation keeps its start
        // value; later steps modify outState in place.
        outState.copyFrom(start);

        // Should we scale or rotate view?
        if (!TransformState.approxEquals(start.zoom, end.zoom)) {
            float zoom = lerp(start.zoom, end.zoom, fraction);
            outState.scaleAt(zoom, startPivotX, startPivotY);
        }

        float rotation = start.rotation;
        float endRotation = end.rotation;
        // NaN marks that no rotation step is needed.
        float targetRotation = Float.NaN;
        // When the angles differ by at most 180, a plain lerp already takes the shorter arc.
        if (Math.abs(rotation - endRotation) <= 180) {
            if (!TransformState.approxEquals(rotation, endRotation)) {
                targetRotation = lerp(rotation, endRotation, fraction);
            }
        } else {
            // Mapping angles to [0, 360) to rotate along the shorter arc
            if (rotation < 0) rotation += 360;
            // For example, 170 and -170 differ by 340; mapped to 170 and 190, the lerp passes
            // through 180 instead of 0.
            if (endRotation < 0) endRotation += 360;
            if (!TransformState.approxEquals(rotation, endRotation)) {
                targetRotation = lerp(rotation, endRotation, fraction);
            }
        }
        if (!Float.isNaN(targetRotation)) {
            // postRotate is relative to the current matrix, so only the difference from outState's
            // current rotation is applied.
            float deltaRot = -outState.rotation + targetRotation;
            outState.matrix.postRotate(deltaRot, startPivotX, startPivotY);
            outState.update(false, true);
        }

        // Applying additional translation to position view correctly
        float deltaX = lerp(0, endPivotX - startPivotX, fraction);
        float deltaY = lerp(0, endPivotY - startPivotY, fraction);
        outState.translate(deltaX, deltaY);
    }


    /**
     * Arguments are (start, end, fraction), unlike AppUtils.lerp.
     */
    public static float lerp(float start, float end, float fraction) {
        return start + (fraction * (end - start));
    }

    /**
     * If min is greater than max, this always returns min.
     */
    public static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(value, max));
    }

}
