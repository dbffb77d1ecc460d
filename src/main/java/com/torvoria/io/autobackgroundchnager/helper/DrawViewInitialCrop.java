/*
 * Shows a bitmap centred in the view and lets the user erase parts of it, either by dragging a
 * clearing stroke or by tapping a colour that a background task removes across the whole bitmap.
 * Manual strokes build up currentPath in onTouchEvent and are pushed onto undoStack when the
 * finger lifts. Taps start AutoClearTask, which saves the bitmap onto undoStack, clears matching
 * pixels off the UI thread and swaps in the result. onDraw paints the bitmap, then every stored
 * stroke, then the live stroke and cursor. undoButton, redoButton and loadingView must be set
 * before the first touch, because the touch and task code call them without null checks.
 */
package com.torvoria.io.autobackgroundchnager.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import app.ui.config.AppConfig;
import media.image.util.BitmapUtils;

import java.lang.ref.WeakReference;
import java.util.Stack;

public class DrawViewInitialCrop extends View {
    /**
     * Each entry is either a manual stroke, stored as (path, paint) with a null bitmap, or an
     * auto-clear snapshot, stored as (null, bitmap) holding the bitmap as it was before clearing.
     */
    public final Stack<Pair<Pair<Path, Paint>, Bitmap>> undoStack = new Stack<>();
    /**
     * Emptied on every ACTION_DOWN, so any new edit discards what could have been redone.
     */
    public final Stack<Pair<Pair<Path, Paint>, Bitmap>> redoStack = new Stack<>();

    public View loadingView;

    public ImageView undoButton;
    public ImageView redoButton;
    public Paint strokePaint;
    /**
     * Raw finger position, updated on every touch event in any mode, and used only to place the
     * cursor.
     */
    public PointF touchPoint = new PointF(0, 0);
    public Bitmap bitmap;
    public boolean showCursor = false;
    /**
     * The eraser width in pixels; onDraw uses half of it as the radius of the cursor ring.
     */
    public float strokeWidth = 0;

    public enum ActionMode {
        AUTO_CLEAR,
        MANUAL_CLEAR,
        ZOOM
    }

    /**
     * Stays null until setAction is called; with a null mode no stroke is drawn or stored.
     */
    public ActionMode mode;

    public Path currentPath = new Path();
    public Paint eraserPaint;

    /**
     * The eraser paint uses CLEAR, so each path drawn with it wipes pixels to transparent. Round
     * joins and caps keep the stroke ends smooth, and its width stays 0 until setStrokeWidth is
     * called.
     */
    public DrawViewInitialCrop(Context context, AttributeSet attrs) {
        super(context, attrs);

        eraserPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        eraserPaint.setDither(true);
        eraserPaint.setColor(Color.TRANSPARENT);
        eraserPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        eraserPaint.setStyle(Paint.Style.STROKE);
        eraserPaint.setStrokeJoin(Paint.Join.ROUND);
        eraserPaint.setStrokeCap(Paint.Cap.ROUND);
    }


    /**
     * Builds a 12-pixel green stroke paint with rounded ends into strokePaint, then redraws.
     */
    public void setupGuidePaint() {
        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setDither(true);
        strokePaint.setColor(Color.GREEN);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setStrokeWidth(12);
        invalidate();
    }

    /**
     * Does nothing until the view has a positive size and a bitmap. It then replaces bitmap with
     * the resized copy and marks it as having alpha, so pixels cleared later show as transparent.
     */
    public final void scaleBitmap(int width, int height) {
        if (width > 0 && height > 0 && bitmap != null) {
            bitmap = BitmapUtils.resizeBitmap(bitmap, width, height);
            bitmap.setHasAlpha(true);
            invalidate();
        }
    }

    public Bitmap getCurrentBitmap() {
        return bitmap;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        if (bitmap != null) {
            // Centres the bitmap. For example, a 1080-wide view with a 1000-wide bitmap gives x =
            // 40; a bitmap larger than the view gets a negative offset.
            float x = (getWidth() - bitmap.getWidth()) / 2f;
            float y = (getHeight() - bitmap.getHeight()) / 2f;
            canvas.drawBitmap(bitmap, x, y, null);
            // Strokes are replayed oldest first; snapshot entries have a null first and are
            // skipped.
            for (Pair<Pair<Path, Paint>, Bitmap> p : undoStack) {
                if (p.first != null)
                    canvas.drawPath(p.first.first, p.first.second);
            }
            if (mode == ActionMode.MANUAL_CLEAR) {
                canvas.drawPath(currentPath, eraserPaint);
                // The cursor is shown only in MANUAL_CLEAR, even though other modes may leave
                // showCursor true.
                if (showCursor) {
                    Paint p = new Paint();
                    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                    paint.setColor(Color.RED);
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setStrokeWidth(10);
                    paint.setStrokeJoin(Paint.Join.ROUND);
                    paint.setStrokeCap(Paint.Cap.ROUND);
                    p.setColor(Color.RED);
                    // Dot under the finger, eraser outline drawn above it by the touch offset
                    canvas.drawCircle(touchPoint.x, touchPoint.y, 10, p);
                    canvas.drawCircle(touchPoint.x, touchPoint.y - AppConfig.touchOffset, strokeWidth / 2, paint);
                }
            }
        }
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean ret = false;
        touchPoint.x = event.getX();
        touchPoint.y = event.getY();
        // In ZOOM mode, or with no bitmap, the event falls through to super.onTouchEvent.
        if (bitmap != null && mode != ActionMode.ZOOM) {
            float x = event.getX();
            float y = event.getY();


            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastX = event.getX();
                    // The stroke is drawn touchOffset above the finger so the finger does not hide
                    // it, and lastY carries that same shift.
                    lastY = event.getY() - AppConfig.touchOffset;
                    redoStack.clear();
                    redoButton.setEnabled(false);
                    if (mode == ActionMode.AUTO_CLEAR) {
                        showCursor = false;
                        // The unshifted touch point, moved by the offset onDraw centres the bitmap
                        // with, is sampled as the target colour; a tap beside the bitmap clears
                        // nothing.
                        int bitmapX = (int) (x - (getWidth() - bitmap.getWidth()) / 2f);
                        int bitmapY = (int) (y - (getHeight() - bitmap.getHeight()) / 2f);
                        // The bounds check stops getPixel in the task from being given a point
                        // outside the bitmap.
                        if (bitmapX >= 0 && bitmapY >= 0 && bitmapX < bitmap.getWidth() && bitmapY < bitmap.getHeight()) {
                            new AutoClearTask(DrawViewInitialCrop.this).execute(bitmapX, bitmapY);
                        }
                    } else {
                        showCursor = true;
                        currentPath.moveTo(x, y - AppConfig.touchOffset);
                    }
                    invalidate();
                    // This runs after the branch above, so showCursor ends true in every mode.
                    showCursor = true;
                    ret = true;
                    break;
                case MotionEvent.ACTION_UP:
                    // Ends the stroke at the last accepted point, stores it with the eraser paint
                    // in use, and starts a fresh path so the stored one is not extended further.
                    if (mode == ActionMode.MANUAL_CLEAR) {
                        currentPath.lineTo(lastX, lastY);
                        undoStack.push(new Pair<>(new Pair<>(currentPath, eraserPaint), null));
                        currentPath = new Path();
                        undoButton.setEnabled(true);
                    }
                    invalidate();
                    ret = true;
                    break;
                case MotionEvent.ACTION_MOVE:
                    showCursor = true;
                    invalidate();
                    x = event.getX();
                    y = event.getY() - AppConfig.touchOffset;
                    if (mode == ActionMode.MANUAL_CLEAR) {
                        float dx = Math.abs(x - lastX);
                        float dy = Math.abs(y - lastY);
                        // Moves under 4 pixels on both axes are ignored. Otherwise the curve uses
                        // the previous point as its control point and ends at the midpoint: with
                        // last (100,100) and new (110,104), dx = 10, so the curve runs to
                        // (105,102).
                        if (dx >= 4 || dy >= 4) {
                            currentPath.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
                            lastX = x;
                            lastY = y;
                        }
                    }
                    invalidate();
                    ret = true;
                    break;
            }
        }
        // Actions other than down, up and move, such as cancel, are passed to the superclass.
        if (!ret)
            ret = super.onTouchEvent(event);
        return ret;

    }

    /**
     * Last accepted finger point in path coordinates, with y already shifted by touchOffset.
     */
    public float lastX, lastY;

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        scaleBitmap(w, h);
    }

    /**
     * A null action keeps the current mode but hides the cursor. MANUAL_CLEAR returns early and
     * leaves the cursor as it is, while ZOOM and AUTO_CLEAR hide it.
     */
    public void setAction(ActionMode action) {
        if (action != null) {
            mode = action;
            if (action != ActionMode.ZOOM && action != ActionMode.AUTO_CLEAR)
                return;
        }
        showCursor = false;
        invalidate();
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        // Before layout the width and height are 0, so scaling is skipped here and happens later
        // in onSizeChanged.
        scaleBitmap(getWidth(), getHeight());
    }

    public void setLoadingModal(View loadingModal) {
        loadingView = loadingModal;
    }

    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
        // Swapping in a copy instead of changing the paint keeps strokes already on undoStack at
        // the width they were drawn with.
        Paint p = new Paint(eraserPaint);
        p.setStrokeWidth(strokeWidth);
        eraserPaint = p;
    }

    // Clears every pixel whose ARGB channels all lie within range of the touched pixel
    public static class AutoClearTask extends AsyncTask<Integer, Void, Bitmap> {
        public WeakReference<DrawViewInitialCrop> viewRef;


        public AutoClearTask(DrawViewInitialCrop drawView) {
            viewRef = new WeakReference<>(drawView);
        }


        @Override
        public void onPreExecute() {
            // Runs on the UI thread before the background work starts, so the saved bitmap is the
            // one in place before any pixel is cleared.
            super.onPreExecute();
            viewRef.get().loadingView.setVisibility(VISIBLE);
            viewRef.get().undoStack.push(new Pair<>(null, viewRef.get().bitmap));
        }


        @Override
        public Bitmap doInBackground(Integer... integers) {
            int x = integers[0];
            int y = integers[1];

            DrawViewInitialCrop view = viewRef.get();
            // A view collected while the task waited has nothing left to clear.
            if (view == null) {
                return null;
            }
            Bitmap oldBitmap = view.bitmap;
            int targetColor = oldBitmap.getPixel(x, y);
            int newBitmapWidth = oldBitmap.getWidth();
            int newbitmapHeight = oldBitmap.getHeight();
            // Pixels are read row by row, so pixel (j, i) is at index i * width + j. For example,
            // with width 1000, row 2, column 5 is at index 2005.
            int[] pixels = new int[newBitmapWidth * newbitmapHeight];
            oldBitmap.getPixels(pixels, 0, newBitmapWidth, 0, 0, newBitmapWidth, newbitmapHeight);

            int alpha = Color.alpha(targetColor);
            int red = Color.red(targetColor);
            int green = Color.green(targetColor);
            int blue = Color.blue(targetColor);
            int range = 20;


            for (int i = 0; i < newbitmapHeight; i++) {
                for (int j = 0; j < newBitmapWidth; j++) {
                    int index = i * newBitmapWidth + j;
                    int sourcePixelColor = pixels[index];

                    int newAlpha = Color.alpha(sourcePixelColor);
                    int newRed = Color.red(sourcePixelColor);
                    int newGreen = Color.green(sourcePixelColor);
                    int newBlue = Color.blue(sourcePixelColor);

                    // Each channel must lie strictly within 20 of the target, so with a target red
                    // of 100, values 81 to 119 pass and 80 or 120 fail. Every matching pixel in
                    // the bitmap is cleared, whether or not it touches the tapped one.
                    if ((alpha - range) < newAlpha && newAlpha < (alpha + range))
                        if ((red - range) < newRed && newRed < (red + range))
                            if ((green - range) < newGreen && newGreen < (green + range))
                                if ((blue - range) < newBlue && newBlue < (blue + range)) {
                                    // Zero is a fully transparent pixel.
                                    pixels[index] = 0;
                                }
                }

            }

            // The result is a new ARGB_8888 bitmap, so the snapshot saved on undoStack stays as it
            // was.
            Bitmap outputBitmap = Bitmap.createBitmap(newBitmapWidth, newbitmapHeight, Bitmap.Config.ARGB_8888);
            outputBitmap.setPixels(pixels, 0, newBitmapWidth, 0, 0, newBitmapWidth, newbitmapHeight);
            return outputBitmap;
        }


        @Override
        public void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            if (viewRef.get() == null) {
                return;
            }
            // Runs on the UI thread, replaces the shown bitmap with the cleared copy, enables undo
            // and hides the loading view.
            viewRef.get().bitmap = bitmap;
            viewRef.get().undoButton.setEnabled(true);
            viewRef.get().loadingView.setVisibility(INVISIBLE);
            viewRef.get().invalidate();
        }

    }
}
