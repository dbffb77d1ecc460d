package app.ui;

import android.graphics.Bitmap;

public class ShapeController {
    public ShapeSelectListener listener;

    public interface ShapeSelectListener {
        void onBlurBackgroundSelected(Bitmap bitmap);
    }
}
