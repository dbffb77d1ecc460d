package app.ui;

import android.graphics.Bitmap;
import android.view.View;

import app.ui.config.AppConfig;

import com.torvoria.io.autobackgroundchnager.CutOutActivity;

/**
 * The eraser's done button: the erased image becomes the editor's picture and the eraser panel
 * closes (ManualCropItemListener opens it).
 */
public final class ResetViewsListener implements View.OnClickListener {
    public final CutOutActivity activity;

    public ResetViewsListener(CutOutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The drawing cache holds the erase strokes; before the first layout there is none and
        // the view's bitmap is the picture.
        Bitmap cache = activity.drawView.getDrawingCache();
        Bitmap bitmap = cache != null ? cache.copy(Bitmap.Config.ARGB_8888, true) : activity.drawView.bitmap;
        AppConfig.workingBitmap = bitmap;
        activity.setBackgroundImage(bitmap, false);
        activity.drawView.setAction(null);
        activity.gestureViewLayout.setVisibility(View.GONE);
        activity.photoEditorView.setVisibility(View.VISIBLE);
        activity.cursorOffsetLayout.setVisibility(View.GONE);
        activity.offsetSeekbarLayout.setVisibility(View.GONE);
        activity.doneButton.setVisibility(View.GONE);
        activity.saveTextView.setVisibility(View.VISIBLE);
        activity.coverButton.setVisibility(View.VISIBLE);
    }
}
