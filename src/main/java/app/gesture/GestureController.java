package app.gesture;

import app.gesture.rotate.RotationDetector;

/**
 * What the gesture helpers of this package share: the rotation flags and the state listener.
 */
public class GestureController {
    public boolean rotationDetected;
    public boolean stateChanged;
    public final RotationState rotationState = new RotationState();

    public interface StateListener {
        void onStateChanged(TransformState state);

        void onStateReset(TransformState oldState, TransformState newState);
    }

    public static class RotationState {
        public boolean active;
    }

    /** The rotation detector's listener, bound to its controller. */
    public static class RotationListener implements RotationDetector.Listener {
        public final GestureController controller;

        public RotationListener(GestureController controller) {
            this.controller = controller;
        }
    }
}
