/*
 * Shifts the horizontal mirror pair vertically in opposite directions from the bar's progress, the
 * same as MirrorYLogSeekListener except that it does not log progress.
 */
package app.ui;

import android.util.Log;
import android.widget.SeekBar;

import com.torvoria.io.autobackgroundchnager.MirrorActivity;

public class MirrorYSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final MirrorActivity activity;

    public MirrorYSeekListener(MirrorActivity mirrorActivity) {
        activity = mirrorActivity;
    }
    public void   onProgressChanged (SeekBar s, int progress, boolean fromUser){
            if (activity.mirrorImageHor != null && activity.actualImageCopyHor != null) {
                if (activity.zoomSeekBar.getProgress() >= 0) {
                    // For progress 3 the offset is 1 - 75 = -74, so the mirror sits at y = -74 and
                    // the copy at y = 74.
                    activity.mirrorOffset = 1 + (-25f * progress);
                }
                Log.d("scale", "\nScale : " + activity.mirrorOffset);
                activity.mirrorImageHor.setY(activity.mirrorOffset);
                activity.actualImageCopyHor.setY(-activity.mirrorOffset);
            }
    }
    public void   onStartTrackingTouch(SeekBar s){}
    public void   onStopTrackingTouch(SeekBar s){}
}
