/*
 * Performs a redo in CutOutActivity's DrawView by moving the newest redo entry onto the undo
 * stack, then updating both buttons and redrawing; when the redo stack is empty a tap does
 * nothing.
 */
package app.ui;

import android.graphics.Bitmap;
import android.util.Pair;
import android.view.View;

import com.torvoria.io.autobackgroundchnager.CutOutActivity;
import com.torvoria.io.autobackgroundchnager.helper.DrawView;

public final class RedoClickListener implements View.OnClickListener {

    public final CutOutActivity activity;

    public RedoClickListener(CutOutActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        DrawView drawView = activity.drawView;
        if (drawView.redoStack.size() > 0) {
            Pair pair = drawView.redoStack.pop();
            if (pair.second != null) {
                // The entry holds a bitmap: swap it with the current one
                drawView.undoStack.push(new Pair<>(null, drawView.bitmap));
                drawView.bitmap = (Bitmap) pair.second;
            } else {
                drawView.undoStack.push(pair);
            }
            // Redo is disabled only once its stack runs empty, while undo is always enabled
            // because this tap just pushed an entry onto it.
            if (drawView.redoStack.isEmpty()) {
                drawView.redoButton.setEnabled(false);
            }
            drawView.undoButton.setEnabled(true);
            drawView.invalidate();
        }
    }
}
