package app.ui;

import android.graphics.Bitmap;
import android.util.Pair;
import android.view.View;

import com.torvoria.io.autobackgroundchnager.InitialCropActivity;
import com.torvoria.io.autobackgroundchnager.helper.DrawViewInitialCrop;

/**
 * Takes the newest entry off undoStack and moves it onto redoStack.
 */
public final class RedoClickListener2 implements View.OnClickListener {
    public final InitialCropActivity activity;

    public RedoClickListener2(InitialCropActivity activity) {
        this.activity = activity;
    }
    public final void onClick(View view) {
            DrawViewInitialCrop bdBackgroundChanger = this.activity.drawView;
            // An empty undoStack leaves the bitmap, both stacks and both buttons unchanged.
            if (bdBackgroundChanger.undoStack.size() > 0) {
                Pair pair = bdBackgroundChanger.undoStack.pop();
                // A pair holding a bitmap swaps it in, saving the current bitmap as (null, bitmap)
                // so the opposite listener can swap it back. Pairs without a bitmap move across as
                // they are.
                if (pair.second != null) {
                    bdBackgroundChanger.redoStack.push(new Pair<>(null, bdBackgroundChanger.bitmap));
                    bdBackgroundChanger.bitmap = (Bitmap)pair.second;
                } else {
                    bdBackgroundChanger.redoStack.push(pair);
                }

                if (bdBackgroundChanger.undoStack.isEmpty()) {
                    bdBackgroundChanger.undoButton.setEnabled(false);
                }

                // redoStack has just received an entry, so redo can always be enabled here.
                bdBackgroundChanger.redoButton.setEnabled(true);
                bdBackgroundChanger.invalidate();
            }

    }
}
