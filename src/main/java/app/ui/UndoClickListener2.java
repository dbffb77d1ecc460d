package app.ui;

import android.graphics.Bitmap;
import android.util.Pair;
import android.view.View;

import com.torvoria.io.autobackgroundchnager.InitialCropActivity;
import com.torvoria.io.autobackgroundchnager.helper.DrawViewInitialCrop;

/**
 * Takes the newest entry off redoStack and moves it onto undoStack.
 */
public final class UndoClickListener2 implements View.OnClickListener {
    public final InitialCropActivity activity;
    public UndoClickListener2(InitialCropActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
            DrawViewInitialCrop bdBackgroundChanger = this.activity.drawView;
            // An empty redoStack leaves the bitmap, both stacks and both buttons unchanged.
            if (bdBackgroundChanger.redoStack.size() > 0) {
                Pair pair = bdBackgroundChanger.redoStack.pop();
                // A pair holding a bitmap swaps it in, saving the current bitmap as (null, bitmap)
                // so the opposite listener can swap it back. Pairs without a bitmap move across as
                // they are.
                if (pair.second != null) {
                    bdBackgroundChanger.undoStack.push(new Pair<>(null, bdBackgroundChanger.bitmap));
                    bdBackgroundChanger.bitmap = (Bitmap)pair.second;
                } else {
                    bdBackgroundChanger.undoStack.push(pair);
                }

                if (bdBackgroundChanger.redoStack.isEmpty()) {
                    bdBackgroundChanger.redoButton.setEnabled(false);
                }

                // undoStack has just received an entry, so undo can always be enabled here.
                bdBackgroundChanger.undoButton.setEnabled(true);
                bdBackgroundChanger.invalidate();
            }

    }
}
