package app.gesture.view;

import android.graphics.Matrix;

import app.gesture.GestureController;
import app.gesture.TransformState;

import com.alexvasilkov.gestures.views.GestureFrameLayout;

import java.lang.reflect.Field;

/**
 * {@link app.gesture.GestureController.StateListener} binding controller with a view
 */
public class GestureViewListener implements GestureController.StateListener {

    public final GestureFrameLayout view;

    public GestureViewListener(GestureFrameLayout view) {
        this.view = view;
    }

    /** GestureFrameLayout's private matrix ("matrix") or its inverse ("matrixInverse"). */
    public Matrix matrix(String name) {
        try {
            Field field = GestureFrameLayout.class.getDeclaredField(name);
            field.setAccessible(true);
            return (Matrix) field.get(view);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onStateChanged(TransformState state) {
        // The inversion must follow set so that the inverse matches the new matrix; invalidate comes
        // last to redraw with both.
        matrix("matrix").set(state.matrix);
        matrix("matrix").invert(matrix("matrixInverse"));

        view.invalidate();
    }

    @Override
    public void onStateReset(TransformState oldState, TransformState newState) {
        // Immediately replacing matrix with the new one

        matrix("matrix").set(newState.matrix);
        // Same steps as onStateChanged but taken from newState; oldState is not used.
        matrix("matrix").invert(matrix("matrixInverse"));

        view.invalidate();
    }
}
