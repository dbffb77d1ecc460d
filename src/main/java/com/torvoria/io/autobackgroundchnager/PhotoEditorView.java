/*
 * A RelativeLayout that stacks three children over one source picture: an image view at the
 * bottom, a filter view above it and a brush drawing view on top. The filter and brush views start
 * hidden, stay centred and are aligned to the image's top and bottom, so they cover exactly its
 * height. Both setFilterEffect overloads make the filter layer visible, give it the image's
 * current bitmap and ask it to render again.
 */
package com.torvoria.io.autobackgroundchnager;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.ui.BitmapLoadListener;
import app.ui.BrushDrawingView;
import app.ui.FilterEffect;
import app.ui.FilterType;
import app.ui.FilterView;
import app.ui.ObservableImageView;
import app.ui.StyleableAttrs;

public class PhotoEditorView extends RelativeLayout {
    public ObservableImageView imageView;
    public BrushDrawingView brushDrawingView;
    public FilterView filterView;

    public PhotoEditorView(Context context, AttributeSet attrs) {
        super(context, attrs);

        imageView = new ObservableImageView(getContext());
        // Id 1 is the anchor that the ALIGN_TOP and ALIGN_BOTTOM rules below refer to; ids 2 and 3
        // keep the other children distinct.
        imageView.setId(1);
        imageView.setAdjustViewBounds(true);
        LayoutParams imgSrcParam = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        imgSrcParam.addRule(CENTER_IN_PARENT, TRUE);

        if (attrs != null) {
            // Index 0 of StyleableAttrs.sliderAttrs is read as an optional starting drawable, and
            // the typed array is recycled afterwards.
            TypedArray a = getContext().obtainStyledAttributes(attrs, StyleableAttrs.sliderAttrs);
            Drawable src = a.getDrawable(0);
            if (src != null) {
                imageView.setImageDrawable(src);
            }
            a.recycle();
        }

        brushDrawingView = new BrushDrawingView(getContext());
        brushDrawingView.setVisibility(View.GONE);
        brushDrawingView.setId(2);
        LayoutParams param = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        param.addRule(CENTER_IN_PARENT, TRUE);
        param.addRule(RelativeLayout.ALIGN_TOP, 1);
        param.addRule(RelativeLayout.ALIGN_BOTTOM, 1);

        filterView = new FilterView(getContext());
        filterView.setId(3);
        filterView.setVisibility(View.GONE);
        LayoutParams paramFilter = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        paramFilter.addRule(CENTER_IN_PARENT, TRUE);
        paramFilter.addRule(RelativeLayout.ALIGN_TOP, 1);
        paramFilter.addRule(RelativeLayout.ALIGN_BOTTOM, 1);

        // The image view's bitmap-load listener gets this layout.
        imageView.listener = new BitmapLoadListener(this);
        // The order of addView sets drawing order: the image at the bottom, the filter view above
        // it, and brush strokes on top.
        this.addView(imageView, imgSrcParam);
        this.addView(filterView, paramFilter);
        this.addView(brushDrawingView, param);
    }

    public void setFilterEffect(FilterEffect customEffect) {
        filterView.setVisibility(View.VISIBLE);
        // The current bitmap is read again on every call, so the filter always starts from the
        // image as it is now.
        filterView.setSourceBitmap(imageView.getCurrentBitmap());
        filterView.customEffect = customEffect;
        filterView.requestRender();

    }

    public void setFilterEffect(FilterType filterType) {
        filterView.setVisibility(View.VISIBLE);
        filterView.setSourceBitmap(imageView.getCurrentBitmap());
        filterView.filterType = filterType;
        // Clears any custom effect left by the other overload, so only the preset type is set.
        filterView.customEffect = null;
        filterView.requestRender();
    }

    public BrushDrawingView getBrushDrawingView() {
        return brushDrawingView;
    }

    /**
     * Returns the bottom image view; callers set bitmaps and URIs on it directly.
     */
    public ImageView getSource() {
        return imageView;
    }
}
