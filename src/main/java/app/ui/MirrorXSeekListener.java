/*
 * Moves the vertical mirror image and its copy sideways by equal and opposite amounts as the seek
 * bar moves, storing the offset in the activity's mirrorOffset, which the Y listeners also write.
 */
package app.ui;

import android.util.Log;
import android.widget.SeekBar;

import com.torvoria.io.autobackgroundchnager.MirrorActivity;

public class MirrorXSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final MirrorActivity activity;
    public MirrorXSeekListener(MirrorActivity mirrorActivity) {
        activity = mirrorActivity;
    }
    public void   onProgressChanged (SeekBar s, int progress, boolean fromUser){
        Log.d("Progress", "Progress Bar Value : "+progress );
            if (activity.mirrorImage != null && activity.actualImageCopy != null) {
                // The offset is recomputed only when the activity's zoom bar reads zero or more;
                // otherwise the last stored mirrorOffset is reused.
                if (activity.zoomSeekBar.getProgress() >= 0) {
                    activity.mirrorOffset = 1 + (-25f * progress);
                }
                Log.d("scale", "\nScale : " + activity.mirrorOffset);
                // Progress 0 gives an offset of 1, above 0.5, so the images stay where they are.
                // Progress 1 gives -24 and progress 2 gives -49, and these move them.
                if (activity.mirrorOffset <= .5) {
                    activity.mirrorImage.setX(activity.mirrorOffset);
                    activity.actualImageCopy.setX(-activity.mirrorOffset);
                }
            }

    }
    public void   onStartTrackingTouch(SeekBar s){}
        public void   onStopTrackingTouch(SeekBar s){}
}
