package app.ui;

import android.graphics.Bitmap;

/**
 * ObservableImageView reports each new current bitmap through this type.
 */
public interface BitmapLoadHandler extends ObservableImageView.BitmapChangeListener {
    void onBitmapLoaded(Bitmap bitmap);
}
