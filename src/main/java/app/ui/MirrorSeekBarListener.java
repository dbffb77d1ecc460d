/*
 * Moves MirrorActivity's mirror image and its copy in opposite horizontal directions as the seek
 * bar moves, storing the offset in the activity's mirrorOffset. It does nothing until both views
 * exist.
 */
package app.ui;

import android.util.Log;
import android.widget.SeekBar;

import com.torvoria.io.autobackgroundchnager.MirrorActivity;

public class MirrorSeekBarListener implements android.widget.SeekBar.OnSeekBarChangeListener {

    public final MirrorActivity activity;

    public MirrorSeekBarListener(MirrorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        Log.d("Progress", "Progress Bar Value : " + progress);

        if (activity.mirrorImage != null && activity.actualImageCopy != null) {

            //for positive side of the seekbar
            if (activity.zoomSeekBar.getProgress() >= 0) {
                // Example: progress 4 gives -4*25+1 = -99, so the mirror image sits at x=-99 and
                // the copy at x=99.
                activity.mirrorOffset = -progress * 25 + 1;
            }

            Log.d("scale", "\nScale : " + activity.mirrorOffset);
            activity.mirrorImage.setX(activity.mirrorOffset);
            activity.actualImageCopy.setX(-activity.mirrorOffset);
        }
    }

}
