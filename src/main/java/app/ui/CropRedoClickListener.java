/*
 * Redoes one step of the initial-crop drawing view on click by moving the top redo entry onto the
 * undo stack, then updating both buttons and redrawing. It is the exact mirror of
 * CropUndoClickListener, and the two share the view's stacks and current bitmap.
 */
package app.ui;

import android.graphics.Bitmap;
import android.util.Pair;
import android.view.View;

import com.torvoria.io.autobackgroundchnager.InitialCropActivity;
import com.torvoria.io.autobackgroundchnager.helper.DrawViewInitialCrop;

public final class CropRedoClickListener implements View.OnClickListener {
    public final InitialCropActivity activity;
    public CropRedoClickListener(InitialCropActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
            DrawViewInitialCrop drawView = this.activity.drawView;
            if (drawView.redoStack.size() > 0) {
                Pair pair = drawView.redoStack.pop();
                // An entry holding a bitmap is swapped with the current one, and the current
                // bitmap goes onto the undo stack with a null first, so undo can swap it back.
                if (pair.second != null) {
                    drawView.undoStack.push(new Pair<>(null, drawView.bitmap));
                    drawView.bitmap = (Bitmap)pair.second;
                } else {
                    // An entry without a bitmap moves across unchanged.
                    drawView.undoStack.push(pair);
                }

                if (drawView.redoStack.isEmpty()) {
                    drawView.redoButton.setEnabled(false);
                }

                drawView.undoButton.setEnabled(true);
                drawView.invalidate();
            }

    }
}
