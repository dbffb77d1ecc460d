package com.torvoria.io.autobackgroundchnager.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.Pair;

/**
 * The editor's eraser view, which can also drop every edit at once.
 */
public class DrawView extends DrawViewInitialCrop {
    public DrawView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Back to the picture before the first auto clear still on the undo stack (its entry holds
     * that picture); strokes and history are dropped.
     */
    public void reset() {
        for (Pair<Pair<Path, Paint>, Bitmap> entry : undoStack) {
            if (entry.second != null) {
                bitmap = entry.second;
                break;
            }
        }
        undoStack.clear();
        redoStack.clear();
        currentPath = new Path();
        undoButton.setEnabled(false);
        redoButton.setEnabled(false);
        invalidate();
    }
}
