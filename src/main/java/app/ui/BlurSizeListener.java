/*
 * Seek bar listener for blur size: it stores the latest progress while dragging and applies blur
 * only when the drag ends.
 */
package app.ui;

import android.widget.SeekBar;

import com.torvoria.io.autobackgroundchnager.BlurActivity;

public class BlurSizeListener implements SeekBar.OnSeekBarChangeListener {
    public final BlurActivity activity;
    public int progress;

    public BlurSizeListener(BlurActivity blurActivity) {
        activity = blurActivity;
        progress = 0;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        this.progress = progress;
        activity.sizeLabel.setText("Size ");
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Blur is applied once per drag, pairing the radius seek bar's current value with the
        // stored size; e.g. radius 12 and size 40 give applyBlur(12, 40).
        activity.applyBlur(activity.radiusSeekBar.getProgress(), progress);
    }
}
