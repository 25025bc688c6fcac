package player;

import android.net.Uri;
import android.view.View;

import ads.Replayable;
import ads.ResumeHandler;
import ads.VolumeControl;

/**
 * Player interface for ad playback:
 *   - Core: prepare, play, pause, replay, release (lifecycle)
 *   - Query: getDuration, getVolume (state reading)
 *   - Config: setSource, setListener (configuration)
 *   - Resume: onReadyToResume, onMute, onUnmute
 *   - View: getView (rendering target)
 */
public interface Player2 extends VolumeControl, ResumeHandler, Replayable {

    // === Core lifecycle ===

    void prepare();
    void play();
    void pause();
    @Override
    void replay();
    /**
     * In BasePlayer this detaches the listener and stops progress polling.
     */
    void release();

    // === Configuration ===

    void setSource(Uri source);
    /**
     * Null silences all callbacks; BasePlayer checks for null before each dispatch.
     */
    void setListener(PlayerListener listener);

    // === Volume / resume ===

    @Override
    void onUnmute(Integer beforeVolume);
    @Override
    void onMute(Integer beforeVolume);
    @Override
    void onReadyToResume();

    // === Query — state reading ===

    long getDuration();
    /**
     * BasePlayer returns 0 when the native read fails.
     */
    float getVolume();

    // === Rendering ===

    View getView();
}
