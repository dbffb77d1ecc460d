/*
 * When its button is pressed, switches the activity's DrawView to MANUAL_CLEAR. It marks that
 * button activated, clears the auto and zoom buttons, and calls disableTouchGestures on the
 * activity. AutoClearModeListener does the same over the same three buttons.
 */
package app.ui;

import android.view.View;
import android.widget.ImageView;

import com.torvoria.io.autobackgroundchnager.CutOutActivity;
import com.torvoria.io.autobackgroundchnager.helper.DrawView;

/**
 * Puts the cut-out view into manual-clear mode (strokes erase), with this button the only active
 * one.
 */
public final class ManualModeListener implements View.OnClickListener {
    public final CutOutActivity activity;
    public final ImageView manualButton;
    public final ImageView autoButton;
    public final ImageView zoomButton;

    public ManualModeListener(CutOutActivity activity, ImageView manualButton, ImageView autoButton, ImageView zoomButton) {
        this.activity = activity;
        this.manualButton = manualButton;
        this.autoButton = autoButton;
        this.zoomButton = zoomButton;
    }

    @Override
    public void onClick(View view) {
        // A second press on the button that is already active is ignored, so the mode and the
        // button states stay as they are.
        if (!manualButton.isActivated()) {
            activity.drawView.setAction(DrawView.ActionMode.MANUAL_CLEAR);
            manualButton.setActivated(true);
            autoButton.setActivated(false);
            zoomButton.setActivated(false);
            activity.disableTouchGestures();
        }
    }
}
