/*
 * Performs an undo in CutOutActivity's DrawView by moving the newest undo entry onto the redo
 * stack, then updating both buttons and redrawing.
 */
package app.ui;

import android.graphics.Bitmap;
import android.util.Pair;
import android.view.View;

import com.torvoria.io.autobackgroundchnager.CutOutActivity;
import com.torvoria.io.autobackgroundchnager.helper.DrawView;

public final class UndoClickListener implements View.OnClickListener {

    public final CutOutActivity activity;

    public UndoClickListener(CutOutActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        DrawView drawView = activity.drawView;
        if (drawView.undoStack.size() > 0) {
            Pair pair = drawView.undoStack.pop();
            if (pair.second != null) {
                // The entry holds a bitmap: swap it with the current one
                drawView.redoStack.push(new Pair<>(null, drawView.bitmap));
                drawView.bitmap = (Bitmap) pair.second;
            } else {
                drawView.redoStack.push(pair);
            }
            if (drawView.undoStack.isEmpty()) {
                drawView.undoButton.setEnabled(false);
            }
            drawView.redoButton.setEnabled(true);
            drawView.invalidate();
        }
    }
}
