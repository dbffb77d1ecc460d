package app.ui.listener;

import android.graphics.Bitmap;

public interface BackgroundListener {
    /** bitmap is null for "no background". */
    void applyBackgroundImage(Bitmap bitmap);
}
