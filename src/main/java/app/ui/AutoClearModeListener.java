/*
 * When its button is pressed, switches the activity's DrawView to AUTO_CLEAR. It marks that button
 * activated, clears the manual and zoom buttons, and calls disableTouchGestures on the activity.
 * ManualModeListener does the same over the same three buttons.
 */
package app.ui;

import android.view.View;
import android.widget.ImageView;

import com.torvoria.io.autobackgroundchnager.CutOutActivity;
import com.torvoria.io.autobackgroundchnager.helper.DrawView;

/**
 * Puts the cut-out view into auto-clear mode (a tap clears the touched colour), with this button
 * the only active one.
 */
public final class AutoClearModeListener implements View.OnClickListener {
    public final CutOutActivity activity;
    public final ImageView autoButton;
    public final ImageView manualButton;
    public final ImageView zoomButton;

    public AutoClearModeListener(CutOutActivity activity, ImageView autoButton, ImageView manualButton, ImageView zoomButton) {
        this.activity = activity;
        this.autoButton = autoButton;
        this.manualButton = manualButton;
        this.zoomButton = zoomButton;
    }

    @Override
    public void onClick(View view) {
        // A press on the button that is already active is ignored, so the mode is not set again
        // and gestures are not disabled a second time.
        if (!autoButton.isActivated()) {
            activity.drawView.setAction(DrawView.ActionMode.AUTO_CLEAR);
            autoButton.setActivated(true);
            manualButton.setActivated(false);
            zoomButton.setActivated(false);
            activity.disableTouchGestures();
        }
    }
}
