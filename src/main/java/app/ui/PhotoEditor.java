package app.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ui.text.TextStyleBuilder;

import com.torvoria.io.autobackgroundchnager.PhotoEditorView;
import com.torvoria.io.autobackgroundchnager.R;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Adds text, emoji and image layers and brush strokes over a PhotoEditorView, undoes and redoes
 * them in the order they were made, and saves the composition as a PNG.
 */
public class PhotoEditor {

    public interface ImageOperationCallback {
        void onSuccess(String imagePath);

        void onError(Exception e);
    }

    public static class Builder {
        public Context context;
        public PhotoEditorView photoEditorView;
        /**
         * When false nothing counts as a kept edit, so isCacheEmpty stays true.
         */
        public boolean cacheEnabled;
        /**
         * Font of text layers whose style names none.
         */
        public Typeface textTypeface;
        public boolean isTextPinchZoomable;

        public Builder(Context context, PhotoEditorView photoEditorView) {
            this.context = context;
            this.photoEditorView = photoEditorView;
        }

        public PhotoEditor build() {
            return new PhotoEditor(this);
        }
    }

    public Context context;
    public PhotoEditorView photoEditorView;
    public BrushDrawingView brushDrawingView;
    public StickerEventListener listener;
    public boolean cacheEnabled;
    public Typeface textTypeface;
    public boolean isTextPinchZoomable;
    /**
     * Edits in the order they were made; a brush stroke is kept as brushDrawingView.
     */
    public List<View> addedViews = new ArrayList<>();
    public List<View> redoViews = new ArrayList<>();

    public PhotoEditor(Builder builder) {
        context = builder.context;
        photoEditorView = builder.photoEditorView;
        cacheEnabled = builder.cacheEnabled;
        textTypeface = builder.textTypeface;
        isTextPinchZoomable = builder.isTextPinchZoomable;
        brushDrawingView = photoEditorView.getBrushDrawingView();
        brushDrawingView.strokeListener = new BrushDrawingView.StrokeListener() {
            @Override
            public void onStrokeAdded(BrushDrawingView view) {
                addEdit(view);
            }
        };
    }

    /**
     * Layer 0 is the base image: it is not an edit, so undo and isCacheEmpty pass it by. Any other
     * layer is an edit. The bitmap may be null; the last argument is not read.
     */
    public void addImage(int layer, Bitmap bitmap, boolean flag) {
        ImageView imageView = new ImageView(context);
        imageView.setImageBitmap(bitmap);
        addLayer(imageView, ToolType.IMAGE, true);
        if (layer != 0) {
            addEdit(imageView);
        }
    }

    public void addText(String text, TextStyleBuilder style) {
        final TextView textView = new TextView(context);
        textView.setTextSize(30);
        textView.setGravity(Gravity.CENTER);
        applyStyle(textView, text, style);
        GestureTouchListener gestureListener = addLayer(textView, ToolType.TEXT, isTextPinchZoomable);
        gestureListener.tapListener = new GestureTouchListener.TapCallback() {
            @Override
            public void onTap() {
                select(textView);
                if (listener != null) {
                    listener.onViewAction(textView, textView.getText().toString(), textView.getCurrentTextColor());
                }
            }

            @Override
            public void onLongPress() {
            }
        };
        addEdit(textView);
    }

    public void editText(View view, String text, TextStyleBuilder style) {
        applyStyle((TextView) view, text, style);
    }

    public void addEmoji(String emoji) {
        TextView emojiView = new TextView(context);
        emojiView.setTextSize(56);
        emojiView.setText(emoji);
        addLayer(emojiView, ToolType.EMOJI, true);
        addEdit(emojiView);
    }

    public void applyStyle(TextView textView, String text, TextStyleBuilder style) {
        textView.setText(text);
        Object color = style.attributes.get(TextStyleBuilder.TextAttribute.COLOR);
        if (color != null) {
            textView.setTextColor((Integer) color);
        }
        Typeface font = (Typeface) style.attributes.get(TextStyleBuilder.TextAttribute.FONT_FAMILY);
        textView.setTypeface(font != null ? font : textTypeface);
    }

    /**
     * Puts view over the picture, centred, draggable, with the helper box; brush drawing stops so
     * the layer can be moved.
     */
    public GestureTouchListener addLayer(final View view, ToolType type, boolean pinchZoomable) {
        setBrushDrawingMode(false);
        view.setTag(type);
        GestureTouchListener gestureListener = new GestureTouchListener(view, photoEditorView,
                photoEditorView.getSource(), pinchZoomable, listener);
        gestureListener.tapListener = new GestureTouchListener.TapCallback() {
            @Override
            public void onTap() {
                select(view);
            }

            @Override
            public void onLongPress() {
            }
        };
        view.setOnTouchListener(gestureListener);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        photoEditorView.addView(view, params);
        select(view);
        return gestureListener;
    }

    public void addEdit(View view) {
        addedViews.add(view);
        redoViews.clear();
    }

    /**
     * Shows the helper box around view alone.
     */
    public void select(View view) {
        clearHelperBox();
        view.setBackgroundResource(R.drawable.helper_box);
    }

    public void clearHelperBox() {
        for (int i = 0; i < photoEditorView.getChildCount(); i++) {
            View child = photoEditorView.getChildAt(i);
            if (child.getTag() instanceof ToolType) {
                child.setBackground(null);
            }
        }
    }

    /**
     * Removes every layer and stroke, and the undo and redo history.
     */
    public void clearAllViews() {
        for (int i = photoEditorView.getChildCount() - 1; i >= 0; i--) {
            if (photoEditorView.getChildAt(i).getTag() instanceof ToolType) {
                photoEditorView.removeViewAt(i);
            }
        }
        brushDrawingView.clear();
        addedViews.clear();
        redoViews.clear();
    }

    public void resetViews() {
        clearAllViews();
    }

    /**
     * On, the brush overlay shows above the layers and takes the touches; off, its strokes stay
     * shown and touches pass through.
     */
    public void setBrushDrawingMode(boolean brushDrawingMode) {
        brushDrawingView.drawingEnabled = brushDrawingMode;
        if (brushDrawingMode) {
            brushDrawingView.setVisibility(View.VISIBLE);
            brushDrawingView.bringToFront();
        }
    }

    public void setBrushSize(int size) {
        brushDrawingView.setBrushSize(size);
    }

    public void setOpacity(int opacity) {
        brushDrawingView.setOpacity(opacity);
    }

    public void undo() {
        if (!addedViews.isEmpty()) {
            View view = addedViews.remove(addedViews.size() - 1);
            if (view == brushDrawingView) {
                brushDrawingView.undo();
            } else {
                photoEditorView.removeView(view);
            }
            redoViews.add(view);
        }
    }

    public void redo() {
        if (!redoViews.isEmpty()) {
            View view = redoViews.remove(redoViews.size() - 1);
            if (view == brushDrawingView) {
                brushDrawingView.redo();
            } else {
                photoEditorView.addView(view);
            }
            addedViews.add(view);
        }
    }

    public boolean isCacheEmpty() {
        return !cacheEnabled || addedViews.isEmpty();
    }

    /**
     * Writes the composition to path as a PNG. A shown filter is GL output that a software draw
     * cannot capture, so its frame is read back into the source first.
     */
    public void saveAsFile(final String path, final DisplayOptions options, final ImageOperationCallback callback) {
        clearHelperBox();
        if (photoEditorView.filterView.getVisibility() == View.VISIBLE) {
            photoEditorView.filterView.saveBitmap(new FilterSaveListener(photoEditorView, new BitmapCallback() {
                @Override
                public void onBitmapReady(Bitmap bitmap) {
                    writeFile(path, options, callback);
                }
            }));
        } else {
            writeFile(path, options, callback);
        }
    }

    public void writeFile(String path, DisplayOptions options, ImageOperationCallback callback) {
        try {
            Bitmap bitmap = Bitmap.createBitmap(photoEditorView.getWidth(), photoEditorView.getHeight(), Bitmap.Config.ARGB_8888);
            photoEditorView.draw(new Canvas(bitmap));
            FileOutputStream out = new FileOutputStream(path);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        } catch (Exception e) {
            callback.onError(e);
            return;
        }
        // clearViewsEnabled clears the views after saving: the saved image replaces the layers it
        // contains.
        if (options.clearViewsEnabled) {
            clearAllViews();
        }
        callback.onSuccess(path);
    }
}
