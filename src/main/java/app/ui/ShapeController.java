package app.ui;

import android.graphics.Bitmap;

/**
 * The cut-out editor's sticker sheet: the editor's sticker grid, whose pick goes to listener.
 */
public class ShapeController extends StickerFragment implements StickerFragment.ImageSelectListener {
    public ShapeSelectListener listener;

    public ShapeController() {
        super.listener = this;
    }

    @Override
    public void onImageSelected(Bitmap bitmap) {
        listener.onBlurBackgroundSelected(bitmap);
    }

    public interface ShapeSelectListener {
        void onBlurBackgroundSelected(Bitmap bitmap);
    }
}
