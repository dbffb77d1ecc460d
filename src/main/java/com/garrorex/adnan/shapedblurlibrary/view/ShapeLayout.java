package com.garrorex.adnan.shapedblurlibrary.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Draws its children, then punches a transparent hole of the chosen shape through them.
 */
public class ShapeLayout extends FrameLayout {
    // Defines the type of the shape( square, rectangle, circle, cut)
    public String shapeType = "square";
    public int circleRadius = 250; // radius of the circle
    public int rectHeight = 500; // height of the rectangle
    public int rectWidth = 0; // width of the rectangle
    public  int squareSize = 500; // length of the side of the square
    public  float cutHeight = 200; // height of the cut
    public Paint maskPaint; // for preparing the mask layer
    public Xfermode clearXfermode; // clears the masked area

    // Creates a frame layout with a given shape type inside
    public ShapeLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        clearXfermode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // An offscreen layer is needed so that CLEAR erases only the children's pixels and not
        // what lies beneath this view.
        int count = canvas.saveLayer(0, 0, getWidth(), getHeight(),
                null,Canvas.ALL_SAVE_FLAG);
        super.dispatchDraw(canvas);
        Path p = new Path();
        RectF rect;
        maskPaint.setXfermode(clearXfermode);
        p.reset();
        // Draw mask
        // 1. for the square shape
        if (shapeType.equals("square")) {

            rect = new RectF(0, 0, squareSize + 0f, squareSize + 0f);
            // getWidth() / 2 is integer division. For example, a width of 1080 and a size of 500
            // give 540 - 250 = 290. The translation is undone by restoreToCount.
            canvas.translate(getWidth() / 2 - (squareSize + 0f) / 2, getHeight() / 2 - (squareSize + 0f) / 2); // center the shape
            canvas.drawRect(rect, maskPaint);
        }
        // 2. for the rectangle
        else if (shapeType.equals("rectangle")) {

            // The rectangle always spans the full width, and any rectWidth set beforehand is
            // overwritten.
            rectWidth = getWidth();
            rect = new RectF(0, 0, rectWidth + 0f, rectHeight + 0f);
            canvas.translate(getWidth() / 2 - (rectWidth + 0f) / 2, getHeight() / 2 - (rectHeight + 0f) / 2); // center the shape
            canvas.drawRect(rect, maskPaint);

        }
        // 3. for the circle
        else if (shapeType.equals("circle")) {
            p.addCircle(getWidth() / 2, getHeight() / 2, circleRadius, Path.Direction.CW);
            canvas.drawPath(p, maskPaint);

        }
        // 4. for the cut
        else if (shapeType.equals("cut")) {
            p.moveTo(0, 0);
            // The cut runs from the top edge down to 0.66 × cutHeight on the left and 0.33 ×
            // cutHeight on the right. For example, a cutHeight of 200 gives 132 and 66.
            p.lineTo(0, (float) (cutHeight * 0.66));
            p.lineTo(getWidth(), (float) (cutHeight * 0.33));
            p.lineTo(getWidth(), 0);
            p.close();
            canvas.drawPath(p, maskPaint);

        }

        // Restore mode
        canvas.restoreToCount(count);
        maskPaint.setXfermode(null);
    }

    public String getType(){
        return shapeType;
    }

    /**
     * The match is case-sensitive. Any string other than the four types draws no mask.
     */
    public void setTypeOfShape(String shapeType){
        this.shapeType = shapeType;

        invalidate();
    }

}
