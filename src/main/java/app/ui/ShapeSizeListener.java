/*
 * Seek bar listener that, on every progress change, stores the value as the size for the
 * activity's current shape type, writes it into the matching ShapeLayout field and redraws.
 */
package app.ui;

import android.widget.SeekBar;

import com.torvoria.io.autobackgroundchnager.BlurActivity;
import com.garrorex.adnan.shapedblurlibrary.view.ShapeLayout;

public class ShapeSizeListener implements SeekBar.OnSeekBarChangeListener {
    public final BlurActivity activity;

    public ShapeSizeListener(BlurActivity blurActivity) {
        activity = blurActivity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only circle, square and rectangle have activity fields; any other type stores nothing
        // here.
        if (activity.shapeLayout.getType().equals("circle")) {
            activity.circleSize = progress;
        } else if (activity.shapeLayout.getType().equals("square")) {
            activity.squareSize = progress;
        } else if (activity.shapeLayout.getType().equals("rectangle")) {
            activity.rectangleSize = progress;
        }

        ShapeLayout shapeLayout = activity.shapeLayout;
        // Here the layout's shapeType field picks the target; "cut" adds 200, e.g. progress 50
        // gives cutHeight 250.
        if (shapeLayout.shapeType.equals("square")) {
            shapeLayout.squareSize = progress;
        } else if (shapeLayout.shapeType.equals("rectangle")) {
            shapeLayout.rectHeight = progress;
        } else if (shapeLayout.shapeType.equals("circle")) {
            shapeLayout.circleRadius = progress;
        } else if (shapeLayout.shapeType.equals("cut")) {
            shapeLayout.cutHeight = progress + 200;
        }
        // Invalidate makes the layout redraw with the new size.
        shapeLayout.invalidate();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
