package app.gesture;

import android.view.Gravity;

/**
 * Sizes of a view and of its content, with the content's gravity and zoom.
 */
public class ViewState {
    public int gravity = Gravity.CENTER;
    public int viewWidth, viewHeight;
    public int contentWidth, contentHeight;
    public float zoom = 1f;

    public int scaledWidth() {
        return Math.round(contentWidth * zoom);
    }

    public int scaledHeight() {
        return Math.round(contentHeight * zoom);
    }
}
