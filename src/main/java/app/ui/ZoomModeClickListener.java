/*
 * Switches CutOutActivity into zoom mode on a tap. DrawView gets the ZOOM action, the zoom button
 * is marked active and the manual and auto buttons inactive. The gesture view may then pan, zoom
 * up to 4x and double-tap, with no overscroll and an overzoom factor of 2.
 */
package app.ui;

import android.view.View;
import android.widget.ImageView;

import com.torvoria.io.autobackgroundchnager.CutOutActivity;
import com.torvoria.io.autobackgroundchnager.helper.DrawView;

public final class ZoomModeClickListener implements View.OnClickListener {

    public final ImageView autoButton;
    public final ImageView zoomButton;
    public final CutOutActivity activity;
    public final ImageView manualButton;

    public ZoomModeClickListener(CutOutActivity activity, ImageView zoomButton, ImageView manualButton, ImageView autoButton) {
        this.activity = activity;
        this.zoomButton = zoomButton;
        this.manualButton = manualButton;
        this.autoButton = autoButton;
    }

    @Override
    public final void onClick(View it) {

        // A tap while zoom is already active changes nothing.
        if (!zoomButton.isActivated()) {

            activity.drawView.setAction(DrawView.ActionMode.ZOOM);
            zoomButton.setActivated(true);
            manualButton.setActivated(false);
            autoButton.setActivated(false);

            activity.gestureView.getController().getSettings().setMaxZoom(4.0f).setDoubleTapZoom(-1.0f)
                    .setPanEnabled(true).setZoomEnabled(true).setDoubleTapEnabled(true)
                    .setOverscrollDistance(0f, 0f).setOverzoomFactor(2.0f);
        }
    }
}
