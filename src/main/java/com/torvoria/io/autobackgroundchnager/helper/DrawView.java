package com.torvoria.io.autobackgroundchnager.helper;

import android.content.Context;
import android.graphics.Path;
import android.util.AttributeSet;

import app.ui.config.AppConfig;

/**
 * The editor's eraser view, which can also drop every edit made since the last Done.
 */
public class DrawView extends DrawViewInitialCrop {
    public DrawView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Back to the picture the last Done kept (AppConfig.workingBitmap); strokes and history are
     * dropped.
     */
    public void reset() {
        setBitmap(AppConfig.workingBitmap);
        undoStack.clear();
        redoStack.clear();
        currentPath = new Path();
        undoButton.setEnabled(false);
        redoButton.setEnabled(false);
        invalidate();
    }
}
