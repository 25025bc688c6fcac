/*
 * Receives lifecycle, progress, volume and error callbacks from a Player2; BasePlayer calls them
 * from its public methods and its polling loop, passing itself as the first argument.
 */
package player;

import errors.AdError2;

/**
 * Callback contract for player events.
 */
public interface PlayerListener {
    void onError(Player2 player, AdError2 error);
    void onPrepared(Player2 player);
    void onPrepareError(Player2 player, AdError2 error);
    void onPlayStarted(Player2 player);
    void onPlaybackEnded(Player2 player);
    void onPaused(Player2 player);
    void onPositionChanged(Player2 player, long positionMs);
    void onVolumeChanged(Player2 player, float volume);
    void onMuteChanged(Player2 player, boolean muted);

    // Quartile progress events (fire automatically during playback)
    void onStart(Player2 player);
    void onFirstQuartile(Player2 player);
    void onMidpoint(Player2 player);
    void onThirdQuartile(Player2 player);
    /**
     * Reached through finish, either on the fifth progress tick or right after onError.
     */
    void onComplete(Player2 player);
}
