/*
 * Shifts the horizontal mirror image and its copy vertically in opposite directions as the bar
 * moves, and logs each raw progress value.
 */
package app.ui;

import android.util.Log;
import android.widget.SeekBar;

import com.torvoria.io.autobackgroundchnager.MirrorActivity;

public class MirrorYLogSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final MirrorActivity activity;

    public MirrorYLogSeekListener(MirrorActivity mirrorActivity) {
        activity = mirrorActivity;
    }

    public void   onProgressChanged (SeekBar s, int progress, boolean fromUser){
        Log.d("Progress", "Progress Bar Value : "+progress );
            if (activity.mirrorImageHor != null && activity.actualImageCopyHor != null) {
                if (activity.zoomSeekBar.getProgress() >= 0) {
                    // For example, progress 4 gives 1 - 100 = -99.
                    activity.mirrorOffset = 1 + (-25f * progress);
                }
                Log.d("scale", "\nScale : " + activity.mirrorOffset);
                // Unlike the X listener, there is no 0.5 limit, so even progress 0 moves the
                // images, to y = 1 and y = -1.
                activity.mirrorImageHor.setY(activity.mirrorOffset);
                activity.actualImageCopyHor.setY(-activity.mirrorOffset);
            }
    }
    public void   onStartTrackingTouch(SeekBar s){}
    public void   onStopTrackingTouch(SeekBar s){}
}
