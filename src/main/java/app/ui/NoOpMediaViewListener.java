/*
 * Implements each MediaViewListener callback it overrides with an empty body, so handing it to a
 * Facebook ads MediaView makes volume, play, pause, completion and fullscreen events do nothing in
 * the app.
 */
package app.ui;

import com.facebook.ads.MediaView;
import com.facebook.ads.MediaViewListener;

public final class NoOpMediaViewListener implements MediaViewListener {

    @Override
    public void onVolumeChange(MediaView mediaView, float volume) {
    }

    @Override
    public void onPause(MediaView mediaView) {
    }

    @Override
    public void onPlay(MediaView mediaView) {
    }

    @Override
    public void onFullscreenBackground(MediaView mediaView) {
    }

    @Override
    public void onFullscreenForeground(MediaView mediaView) {
    }

    @Override
    public void onComplete(MediaView view) {

    }

    @Override
    public void onEnterFullscreen(MediaView mediaView) {
    }

    @Override
    public void onExitFullscreen(MediaView mediaView) {
    }

}
