/*
 * MediaViewListener whose callbacks are all empty, usable where a listener must be supplied but no
 * media events need handling.
 */
package app.ui;

import com.facebook.ads.MediaView;
import com.facebook.ads.MediaViewListener;

public final class EmptyMediaViewListener implements MediaViewListener {
    public void onComplete(MediaView mediaView) {
    }

    public void onEnterFullscreen(MediaView mediaView) {
    }

    public void onExitFullscreen(MediaView mediaView) {
    }

    public void onFullscreenBackground(MediaView mediaView) {
    }

    public void onFullscreenForeground(MediaView mediaView) {
    }

    public void onPause(MediaView mediaView) {
    }

    public void onPlay(MediaView mediaView) {
    }

    public void onVolumeChange(MediaView mediaView, float volume) {
    }
}
