/*
 * Keeps the state of a two-finger rotation gesture and, when the gesture ends, clears the rotation
 * flags on the owning GestureController.
 */
package app.gesture.rotate;

import android.view.MotionEvent;

import app.gesture.GestureController;

public class RotationDetector {

    public final Listener mListener;

    public boolean mActive;
    public boolean mStarted;

    public float mFirstAngle;
    public float mDeltaAngle;
    public float mRotationAngle;

    public float mPivotX, mPivotY;

    public interface Listener {
    }

    public RotationDetector(Listener listener) {
        mListener = listener;
    }

    /**
     * Angle in degrees of the line from pointer 0 to pointer 1, in the range -180 to 180; the
     * event must hold at least two pointers.
     */
    public final float calculateDegreesAngle(MotionEvent event) {
        double radians = Math.atan2(event.getY(1) - event.getY(0),
                event.getX(1) - event.getX(0));
        return (float) Math.toDegrees(radians);
    }

    // Ends the current gesture and resets the controller's rotation flags
    public final void finish() {
        if (!mActive) {
            return;
        }

        mActive = false;

        if (mStarted) {
            mStarted = false;

            // The listener must be a GestureController.RotationListener, otherwise this cast
            // throws.
            GestureController controller = ((GestureController.RotationListener) mListener).controller;
            if (controller.rotationDetected) {
                controller.rotationState.active = false;
            }
            controller.rotationDetected = false;
            controller.stateChanged = true;
        }
    }
}
