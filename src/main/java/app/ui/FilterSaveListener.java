/*
 * Wraps another BitmapCallback. When the filtered bitmap is ready, it logs the bitmap, shows it in
 * the editor's image view, hides the filter view and then passes the same bitmap to the wrapped
 * callback.
 */
package app.ui;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;

import com.torvoria.io.autobackgroundchnager.PhotoEditorView;

public class FilterSaveListener implements BitmapCallback {
    public final PhotoEditorView photoEditorView;
    public final BitmapCallback callback;

    @Override
    public void onBitmapReady(Bitmap resultBitmap) {
        Log.e("PhotoEditorView", "saveFilter: " + resultBitmap);
        photoEditorView.imageView.setImageBitmap(resultBitmap);
        photoEditorView.filterView.setVisibility(View.GONE);
        // The bitmap is forwarded last, so the wrapped callback sees the image view already
        // updated and the filter view hidden.
        this.callback.onBitmapReady(resultBitmap);
    }

    public FilterSaveListener(PhotoEditorView photoEditorView, BitmapCallback callback) {
        this.photoEditorView = photoEditorView;
        this.callback = callback;
    }
}
