package app.ui;

import android.view.View;
import android.widget.ImageView;

import com.torvoria.io.autobackgroundchnager.CutOutActivity;
import com.torvoria.io.autobackgroundchnager.helper.DrawView;

/**
 * Puts the cut-out view into zoom mode and makes the three tool buttons mutually exclusive, with
 * zoom active.
 */
public final class ZoomModeClickListener implements View.OnClickListener {

    public final ImageView eraserButton;
    public final ImageView zoomButton;
    public final CutOutActivity activity;
    public final ImageView brushButton;

    public ZoomModeClickListener(CutOutActivity activity, ImageView zoomButton, ImageView brushButton, ImageView eraserButton) {
        this.activity = activity;
        this.zoomButton = zoomButton;
        this.brushButton = brushButton;
        this.eraserButton = eraserButton;
    }

    @Override
    public final void onClick(View it) {

        // A click while zoom is already active does nothing, so the gesture settings below are
        // written once per switch into zoom mode.
        if (!zoomButton.isActivated()) {

            activity.drawView.setAction(DrawView.ActionMode.ZOOM);
            zoomButton.setActivated(true);
            brushButton.setActivated(false);
            eraserButton.setActivated(false);

            activity.gestureView.getController().getSettings().setMaxZoom(4.0f).setDoubleTapZoom(-1.0f)
                    .setPanEnabled(true).setZoomEnabled(true).setDoubleTapEnabled(true)
                    .setOverscrollDistance(0f, 0f).setOverzoomFactor(2.0f);
        }
    }
}
