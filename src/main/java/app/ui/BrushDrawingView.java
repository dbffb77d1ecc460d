/*
 * Records finger strokes as paths while drawingEnabled is true. ACTION_DOWN starts currentStroke
 * with a paint built from the current colour, size and opacity, moves extend it, and ACTION_UP
 * moves it into strokes and notifies strokeListener. onDraw paints the finished strokes in order
 * and then the one in progress. undo and redo move the newest stroke between strokes and
 * redoStrokes, and each new stroke empties redoStrokes.
 */
package app.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Overlay that turns touches into brush strokes while drawing is enabled. Each stroke keeps the
 * colour, size and opacity it was drawn with.
 */
public class BrushDrawingView extends View {

    public interface StrokeListener {
        void onStrokeAdded(BrushDrawingView view);
    }

    public static class Stroke {
        public final Path path;
        public final Paint paint;

        public Stroke(Path path, Paint paint) {
            this.path = path;
            this.paint = paint;
        }
    }

    public StrokeListener strokeListener;
    public boolean drawingEnabled;
    public int brushColor = Color.BLACK;
    public float brushSize = 25;
    /**
     * 0 to 255.
     */
    public int opacity = 255;
    public List<Stroke> strokes = new ArrayList<>();
    public List<Stroke> redoStrokes = new ArrayList<>();
    public Stroke currentStroke;

    public BrushDrawingView(Context context) {
        super(context);
    }

    public void setBrushColor(int color) {
        brushColor = color;
    }

    public void setBrushSize(float size) {
        brushSize = size;
    }

    /**
     * percent runs from 0 to 100.
     */
    public void setOpacity(int percent) {
        // Integer division truncates: 50 gives 50 * 255 / 100 = 127, and 100 gives 255.
        opacity = percent * 255 / 100;
    }

    public void undo() {
        // Needs at least one stroke, since remove(size - 1) on an empty list throws
        // IndexOutOfBoundsException.
        redoStrokes.add(strokes.remove(strokes.size() - 1));
        invalidate();
    }

    public void redo() {
        // Needs at least one undone stroke, for the same reason as undo.
        strokes.add(redoStrokes.remove(redoStrokes.size() - 1));
        invalidate();
    }

    public void clear() {
        strokes.clear();
        redoStrokes.clear();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (Stroke stroke : strokes) {
            canvas.drawPath(stroke.path, stroke.paint);
        }
        if (currentStroke != null) {
            canvas.drawPath(currentStroke.path, currentStroke.paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false while drawing is off declines the whole gesture, so the events go to
        // other views.
        if (!drawingEnabled) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Each stroke gets its own Paint, so a later change of brush colour, size or
                // opacity leaves strokes already drawn as they were.
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeJoin(Paint.Join.ROUND);
                paint.setStrokeCap(Paint.Cap.ROUND);
                paint.setColor(brushColor);
                paint.setAlpha(opacity);
                paint.setStrokeWidth(brushSize);
                currentStroke = new Stroke(new Path(), paint);
                currentStroke.path.moveTo(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                currentStroke.path.lineTo(x, y);
                break;
            case MotionEvent.ACTION_UP:
                currentStroke.path.lineTo(x, y);
                strokes.add(currentStroke);
                // Drawing after an undo throws away whatever could still have been redone.
                redoStrokes.clear();
                currentStroke = null;
                if (strokeListener != null) {
                    strokeListener.onStrokeAdded(this);
                }
                break;
        }
        // Redraws after every handled event, so the stroke in progress follows the finger.
        invalidate();
        return true;
    }
}
