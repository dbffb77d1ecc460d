/*
 * Seek bar listener for blur strength: progress is stored during a drag and, when the drag ends,
 * decides whether the shape overlay shows and blur is applied.
 */
package app.ui;

import android.view.View;
import android.widget.SeekBar;

import com.torvoria.io.autobackgroundchnager.BlurActivity;

public class BlurStrengthListener implements SeekBar.OnSeekBarChangeListener {
    public final BlurActivity activity;
    public int progress;

    public BlurStrengthListener(BlurActivity blurActivity) {
        activity = blurActivity;
        progress = 0;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        this.progress = progress;

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Zero hides the shape layout and applies no blur; any positive value, e.g. 5, shows it
        // and calls applyBlur(5, current image size).
        if (progress > 0) {
            activity.shapeLayout.setVisibility(View.VISIBLE);
            activity.applyBlur(progress, activity.imageSizeSeekBar.getProgress());
        } else {
            activity.shapeLayout.setVisibility(View.GONE);
        }

    }
}
