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

            activity.drawView.setAction(DrawView.Mode.ZOOM);
            zoomButton.setActivated(true);
            brushButton.setActivated(false);
            eraserButton.setActivated(false);

            c.b.a.d_2 viewState = activity.gestureView.getController().D;
            viewState.i = 4.0f;
            viewState.j = -1.0f;
            viewState.r = true;
            viewState.t = true;
            viewState.w = true;
            viewState.l = viewState.m = 0;
            viewState.k = 2.0f;
        }
    }
}
