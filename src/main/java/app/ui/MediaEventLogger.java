/*
 * MediaViewListener that writes one info-level log line per media event under VoiceGoActivity's
 * tag, covering completion, play, pause, entering and leaving fullscreen, fullscreen background
 * and foreground, and volume changes.
 */
package app.ui;

import android.util.Log;

import com.torvoria.io.autobackgroundchnager.VoiceGoActivity;
import com.facebook.ads.MediaView;
import com.facebook.ads.MediaViewListener;

public final class MediaEventLogger implements MediaViewListener {

    public void onComplete(MediaView mediaView) {
        Log.i(VoiceGoActivity.TAG, "MediaViewEvent: Completed");
    }

    public void onEnterFullscreen(MediaView mediaView) {
        Log.i(VoiceGoActivity.TAG, "MediaViewEvent: EnterFullscreen");
    }

    public void onExitFullscreen(MediaView mediaView) {
        Log.i(VoiceGoActivity.TAG, "MediaViewEvent: ExitFullscreen");
    }

    public void onFullscreenBackground(MediaView mediaView) {
        Log.i(VoiceGoActivity.TAG, "MediaViewEvent: FullscreenBackground");
    }

    public void onFullscreenForeground(MediaView mediaView) {
        Log.i(VoiceGoActivity.TAG, "MediaViewEvent: FullscreenForeground");
    }

    public void onPause(MediaView mediaView) {
        Log.i(VoiceGoActivity.TAG, "MediaViewEvent: Paused");
    }

    public void onPlay(MediaView mediaView) {
        Log.i(VoiceGoActivity.TAG, "MediaViewEvent: Play");
    }

    public void onVolumeChange(MediaView mediaView, float volume) {
        // Volume is the only event with a value in its message, e.g. "MediaViewEvent: Volume 0.5".
        Log.i(VoiceGoActivity.TAG, "MediaViewEvent: Volume " + volume);
    }
}
