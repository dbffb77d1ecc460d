/*
 * Wraps a single bitmap; CutoutImageLoader returns three of them in a fixed order.
 */
package app.ui;

import android.graphics.Bitmap;

public class CutResult {
    public Bitmap bitmap;

    public CutResult(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
