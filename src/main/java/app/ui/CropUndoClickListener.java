/*
 * Undoes one step of the initial-crop drawing view on click by moving the top undo entry onto the
 * redo stack. The redo button is always re-enabled, and the undo button is disabled once its stack
 * empties.
 */
package app.ui;

import android.graphics.Bitmap;
import android.util.Pair;
import android.view.View;

import com.torvoria.io.autobackgroundchnager.InitialCropActivity;
import com.torvoria.io.autobackgroundchnager.helper.DrawViewInitialCrop;

public final class CropUndoClickListener implements View.OnClickListener {
    public final InitialCropActivity activity;

    public CropUndoClickListener(InitialCropActivity activity) {
        this.activity = activity;
    }
    public final void onClick(View view) {
            DrawViewInitialCrop drawView = this.activity.drawView;
            if (drawView.undoStack.size() > 0) {
                Pair pair = drawView.undoStack.pop();
                // A bitmap entry restores that bitmap, and the bitmap it replaces is saved on the
                // redo stack as a (null, bitmap) pair.
                if (pair.second != null) {
                    drawView.redoStack.push(new Pair<>(null, drawView.bitmap));
                    drawView.bitmap = (Bitmap)pair.second;
                } else {
                    // Entries with a null second are moved across as they are.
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
