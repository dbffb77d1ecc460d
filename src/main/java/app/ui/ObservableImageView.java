/*
 * An AppCompatImageView that, after each image setter it overrides has run, hands the view's
 * current bitmap to the listener if one is set. Tint, level, state and matrix changes fire too,
 * even though they do not replace the drawable. The field is typed as the empty
 * BitmapChangeListener, but every hook casts it to BitmapLoadHandler. The object assigned must
 * therefore be a BitmapLoadHandler, or the cast throws ClassCastException.
 */
package app.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.net.Uri;

public class ObservableImageView extends androidx.appcompat.widget.AppCompatImageView {

    public interface BitmapChangeListener {
    }

    public BitmapChangeListener listener;

    /**
     * Returns null when no drawable is set; a drawable that is not a BitmapDrawable makes the cast
     * throw, for example after setImageResource with a vector or colour resource.
     */
    public Bitmap getCurrentBitmap() {
        if (getDrawable() != null) {
            return ((BitmapDrawable) getDrawable()).getBitmap();
        }
        return null;
    }

    /**
     * Only the Context constructor exists, so the view is created in code rather than inflated
     * from XML.
     */
    public ObservableImageView(Context context) {
        super(context);
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        // ImageView's own setImageBitmap goes through setImageDrawable, so with a listener set
        // this can report the bitmap twice: once from that override and once here.
        super.setImageBitmap(bitmap);
        if (listener != null) {

            Bitmap mbitmap = getCurrentBitmap();
            ((BitmapLoadHandler) listener).onBitmapLoaded(mbitmap);
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);

        // Passing null clears the drawable, so the listener then receives null.
        if (listener != null) {
            Bitmap mbitmap = getCurrentBitmap();
            ((BitmapLoadHandler) listener).onBitmapLoaded(mbitmap);
        }
    }

    @Override
    public void setImageIcon(Icon icon) {
        super.setImageIcon(icon);

        if (listener != null) {
            Bitmap mbitmap = getCurrentBitmap();
            ((BitmapLoadHandler) listener).onBitmapLoaded(mbitmap);
        }

    }

    @Override
    public void setImageLevel(int level) {
        super.setImageLevel(level);

        if (listener != null) {
            Bitmap mbitmap = getCurrentBitmap();
            ((BitmapLoadHandler) listener).onBitmapLoaded(mbitmap);
        }
    }

    @Override
    public void setImageMatrix(Matrix matrix) {
        super.setImageMatrix(matrix);

        if (listener != null) {
            Bitmap mbitmap = getCurrentBitmap();
            ((BitmapLoadHandler) listener).onBitmapLoaded(mbitmap);
        }
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);

        if (listener != null) {
            Bitmap mbitmap = getCurrentBitmap();
            ((BitmapLoadHandler) listener).onBitmapLoaded(mbitmap);
        }
    }

    @Override
    public void setImageState(int[] state, boolean merge) {
        super.setImageState(state, merge);
        if (listener != null) {
            Bitmap mbitmap = getCurrentBitmap();
            ((BitmapLoadHandler) listener).onBitmapLoaded(mbitmap);
        }
    }

    @Override
    public void setImageTintList(ColorStateList colorStateList) {
        super.setImageTintList(colorStateList);
        if (listener != null) {
            Bitmap mbitmap = getCurrentBitmap();
            ((BitmapLoadHandler) listener).onBitmapLoaded(mbitmap);
        }
    }

    @Override
    public void setImageTintMode(PorterDuff.Mode mode) {
        super.setImageTintMode(mode);
        if (listener != null) {
            Bitmap mbitmap = getCurrentBitmap();
            ((BitmapLoadHandler) listener).onBitmapLoaded(mbitmap);
        }
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        if (listener != null) {
            Bitmap mbitmap = getCurrentBitmap();
            ((BitmapLoadHandler) listener).onBitmapLoaded(mbitmap);
        }
    }
}
