package app.gesture.view;

import app.gesture.GestureController;
import app.gesture.TransformState;

import com.alexvasilkov.gestures.views.GestureFrameLayout;

/**
 * {@link app.gesture.GestureController.StateListener} binding controller with a view
 */
public class GestureViewListener implements GestureController.StateListener {

    public final GestureFrameLayout view;

    public GestureViewListener(GestureFrameLayout view) {
        this.view = view;
    }

    @Override
    public void onStateChanged(TransformState state) {
        // The inversion must follow set so that view.e matches the new view.d; invalidate comes
        // last to redraw with both.
        view.d.set(state.matrix);
        view.d.invert(view.e);

        view.invalidate();
    }

    @Override
    public void onStateReset(TransformState oldState, TransformState newState) {
        // Immediately replacing matrix with the new one

        view.d.set(newState.matrix);
        // Same steps as onStateChanged but taken from newState; oldState is not used.
        view.d.invert(view.e);

        view.invalidate();
    }
}
