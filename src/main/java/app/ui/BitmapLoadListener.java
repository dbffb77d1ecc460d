/*
 * Resets a PhotoEditorView's filter view for a newly loaded bitmap: the filter type goes back to
 * NONE, a render is requested, the bitmap becomes the filter source and the initialized flag is
 * cleared.
 */
package app.ui;

import android.graphics.Bitmap;
import android.util.Log;

import com.torvoria.io.autobackgroundchnager.PhotoEditorView;

public class BitmapLoadListener implements BitmapLoadHandler  {
    public final PhotoEditorView view;

    public BitmapLoadListener(PhotoEditorView view) {
        this.view = view;
    }

    @Override
    public void onBitmapLoaded(Bitmap sourceBitmap) {
        this.view.filterView.filterType = FilterType.NONE;
        this.view.filterView.requestRender();
        view.filterView.sourceBitmap = sourceBitmap;
        view.filterView.initialized = false;
        Log.d("PhotoEditorView", "onBitmapLoaded() called with: sourceBitmap = [" + sourceBitmap + "]");
    }
}
