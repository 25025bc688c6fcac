/*
 * Drives a platform media player through abstract native hooks and turns its state into
 * PlayerListener callbacks. play, replay and onEnded all go through restore, which either seeks
 * and starts natively or resets, reloads the stored source and prepares; failures become onError
 * or onPrepareError. Once startProgressTracking runs, a ProgressTracker posts itself to the UI
 * thread every DELAY_MS milliseconds and fires onStart, the quartile events and finally finish as
 * the position passes roughly 0, 25, 50, 75 and 100 percent of the duration. The released flag,
 * set once by finish and cleared by replay, holds back most callbacks, and release detaches the
 * listener and stops polling.
 */
package player;

import android.net.Uri;
import android.view.View;

import ads.RunCallback;

import errors.AdError2;

import app.threading.LoadMoreListener;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Base for player implementations.
 *   - Lifecycle state tracking via AtomicBooleans
 *   - Template method pattern for platform-specific operations
 *   - Position polling on the UI thread for progress events
 *
 * Subclasses implement the abstract methods for their platform API.
 */
public abstract class BasePlayer implements Player2 {

    /**
     * Polling period in milliseconds between ProgressTracker runs, passed to
     * LoadMoreListener.onUiThread on each reschedule.
     */
    private static final int DELAY_MS = 16;

    // === Template Method (abstract) — platform-specific operations ===

    public abstract void loadSource(Uri uri) throws IOException;
    /**
     * Hooks may throw, and callers here catch their exceptions and turn them into listener errors,
     * default values or nothing, except setVolume, which lets applyVolume's exceptions through.
     */
    public abstract void prepareNative();
    public abstract void startNative();
    public abstract void stopNative();
    public abstract void resetNative();
    public abstract boolean isPlayingNative();
    public abstract long readPosition();
    public abstract long readDuration();
    public abstract void seekTo(long positionMs);
    public abstract void applyVolume(float level);
    public abstract float readVolume();
    @Override
    public abstract View getView();

    // === Listener ===

    public PlayerListener listener;

    /**
     * release sets the listener back to null, and every dispatch in this class checks for null
     * first, so events after release are dropped.
     */
    @Override
    public void setListener(PlayerListener listener) { this.listener = listener; }

    // === State ===

    public volatile boolean muted = false;
    /**
     * Set by play and not cleared in this class; restore uses it to choose between onError (which
     * also finishes) and onPrepareError, and onReadyToResume acts only when it is true.
     */
    public volatile boolean playRequested = false;
    /**
     * Last stored position in ms, written by pause and restore; onEnded restarts from it.
     */
    public long position;
    /**
     * Stays -1 until readDuration returns a positive value, so quartile checks are skipped until
     * then.
     */
    public long duration = -1;
    /**
     * Assigned only after loadSource succeeds, so restore reloads the last source that loaded.
     */
    public Uri source;

    public final ProgressTracker progressTracker = new ProgressTracker(DELAY_MS);
    /**
     * Ensures onPlaybackEnded fires at most once; nothing in this class resets it, so replay does
     * not re-arm it.
     */
    public final AtomicBoolean readyNotified = new AtomicBoolean(false);
    public final AtomicBoolean playing = new AtomicBoolean(false);
    /**
     * Set by finish and cleared by replay; while true, most listener events are suppressed.
     */
    public final AtomicBoolean released = new AtomicBoolean(false);

    /**
     * Starts at -1 so the first real position read differs from it and is reported.
     */
    public final AtomicLong lastNotifiedPosition = new AtomicLong(-1);

    // === Lifecycle — Play/Pause/Stop/Replay ===

    @Override
    public void play() {
        try {
            playRequested = true;
            // After finish, play resumes at the reported duration; otherwise null leaves the
            // stored position unchanged.
            Long resumeAt = released.get() ? getDuration() : null;

            playing.set(true);
            // shouldAutoPlay returns false by default, so restore takes the reset, reload and
            // prepare branch instead of starting.
            restore(shouldAutoPlay(), resumeAt);
        } catch (Exception e) {
            // notifyError reports onError and then calls finish, which fires onComplete.
            notifyError(AdError2.create(e));
        }
    }

    @Override
    public void replay() {
        try {
            // Clearing released lets events flow again and lets finish fire onComplete a second
            // time.
            released.set(false);
            // Resetting the tick count makes the next polls fire onStart and each quartile again.
            progressTracker.tickCount.set(0);
            playing.set(true);
            restore(shouldAutoPlay(), 0L);
        } catch (Exception e) {
            notifyError(AdError2.create(e));
        }
    }

    @Override
    public void pause() {
        try {
            // The position is read after the native stop; if halt throws, the catch skips the read
            // and position keeps its old value.
            playing.set(false);
            halt();
            position = readPosition();
        } catch (Exception ignored) {
        }
    }

    /**
     * Subclasses return true to make play and replay seek and start directly rather than
     * re-prepare.
     */
    public boolean shouldAutoPlay() { return false; }

    /** Starts native playback; subclasses may override. */
    public void onStop() {
        // Reached from restore's autoStart branch, which includes the restart after onEnded.
        startNative();
    }

    // === Lifecycle — Prepare/Release ===

    @Override
    public void prepare() {
        try {
            // Prepare failures are reported without calling finish, so the player is not marked
            // released.
            prepareNative();
        } catch (Exception e) {
            notifyPrepareError(AdError2.create(e));
        }
    }

    @Override
    public void release() {
        // Nulling the listener first stops all dispatch; clearing active makes any run already
        // posted return without rescheduling itself.
        listener = null;
        progressTracker.active.set(false);
        LoadMoreListener.cancelOnUiThread(progressTracker);
    }

    @Override
    public void setSource(Uri uri) {
        try {
            loadSource(uri);
            source = uri;
        } catch (Exception e) {
            notifyPrepareError(AdError2.create(e));
        }
    }

    // === Resume ===

    @Override
    public void onReadyToResume() {
        // Only acts after play was requested and before finish: it stops playback, moves to the
        // end of the media and reports onPaused.
        if (playRequested && !released.get()) {
            pause();
            seekSafely(getDuration());
            onPaused();
        }
    }

    private void onPaused() {
        if (!released.get() && listener != null) listener.onPaused(this);
    }

    // === Volume (edge detection) ===

    @Override
    public void onUnmute(Integer beforeVolume) {
        // beforeVolume is ignored: unmute always applies full volume 1.0 and mute applies 0.
        setVolumeSafely(1.0f);
    }

    @Override
    public void onMute(Integer beforeVolume) {
        setVolumeSafely(0f);
    }

    // === Safe wrappers — catch native exceptions gracefully ===

    public boolean isPlayingSafe() {
        // Each wrapper swallows the exception and returns a fallback: false, null or 0f.
        try { return isPlayingNative(); }
        catch (Exception e) { return false; }
    }

    /**
     * Returns null on failure, so callers can tell a failed read from position 0.
     */
    public Long getPosition() {
        try { return readPosition(); }
        catch (Exception e) { return null; }
    }

    @Override
    public long getDuration() {
        // Refreshes the cached field from readDuration when it gives a positive value, else keeps
        // the cached one.
        try { long d = readDuration(); if (d > 0) duration = d; } catch (Exception ignored) {}
        return duration;
    }

    @Override
    public float getVolume() {
        try { return readVolume(); }
        catch (Exception e) { return 0f; }
    }

    public void setVolume(float level) {
        applyVolume(level);
    }

    public void setVolumeSafely(float level) {
        try { setVolume(level); }
        catch (Exception ignored) {}
    }

    public void seekSafely(long positionMs) {
        try { seekTo(positionMs); }
        catch (Exception ignored) {}
    }

    /**
     * onMuteChanged fires only on a change of mute state, while onVolumeChanged fires on every
     * call; for volumes 0.5, 0, 0, 1 it reports muted true on the second call only, false on the
     * fourth, and four volume changes.
     */
    public final void onVolumeChanged(float newVolume) {
        if (newVolume == 0f && !muted) {
            muted = true;
            if (!released.get() && listener != null) listener.onMuteChanged(this, true);
        } else if (newVolume != 0f && muted) {
            muted = false;
            if (!released.get() && listener != null) listener.onMuteChanged(this, false);
        }
        if (!released.get() && listener != null) listener.onVolumeChanged(this, newVolume);
    }

    // === Restore ===

    public final void restore(boolean autoStart, Long resumePosition) {
        // The error branch reports onError and finishes the player if play was requested, and
        // otherwise only reports onPrepareError.
        try {
            // The stored position is updated even when autoStart is false, where no seek happens.
            if (resumePosition != null) position = resumePosition;

            if (autoStart) {
                if (resumePosition != null) {
                    seekSafely(resumePosition);
                }
                onStop();
            } else {
                // The reset, reload and prepare steps run in that order; a null source skips the
                // reload and prepares whatever the native player holds.
                resetNative();
                if (source != null) loadSource(source);
                prepareNative();
            }
        } catch (Exception e) {
            AdError2 error = AdError2.create(e);
            if (playRequested) {
                notifyError(error);
            } else if (!released.get() && listener != null) {
                listener.onPrepareError(this, error);
            }
        }
    }

    public void halt() {
        stopNative();
    }

    // === Event dispatch ===

    public final void startProgressTracking() {
        // onPlayStarted is sent before the released check, so it is skipped when released by its
        // own guard.
        if (!released.get() && listener != null) {
            listener.onPlayStarted(this);
        }

        if (released.get()) return;
        // Cancelling any pending callback before posting again keeps a single polling loop even
        // when this method is called twice.
        progressTracker.active.set(false);
        LoadMoreListener.cancelOnUiThread(progressTracker);
        progressTracker.active.set(true);
        LoadMoreListener.onUiThread(progressTracker);
    }

    public final void onEnded() {
        // Here the raw readDuration value is stored even if it is not positive, unlike in
        // getDuration.
        try { duration = readDuration(); } catch (Exception ignored) {}

        // Only the first end after a play or replay restarts natively from the stored position;
        // the flag then stays false until set again.
        if (playing.compareAndSet(true, false)) {
            restore(true, position);
        }

        if (readyNotified.compareAndSet(false, true)) {
            if (listener != null) {
                listener.onPlaybackEnded(this);
            }
        }
    }

    public final void finish() {
        // The compare-and-set makes onComplete fire once per released transition, whether reached
        // from the fifth tick or from notifyError.
        if (released.compareAndSet(false, true)) {
            if (listener != null) listener.onComplete(this);
        }
    }

    // === Position polling — progress events + position tracking ===

    public class ProgressTracker implements RunCallback {
        /**
         * Cleared by release and checked at the start of every run; once false, the loop ends
         * because no further run is posted.
         */
        public final AtomicBoolean active = new AtomicBoolean(false);
        /**
         * Counts the progress events already fired: 0 means none yet, 5 means finish has been
         * called.
         */
        public final AtomicInteger tickCount = new AtomicInteger(0);
        public final int intervalMs;

        public ProgressTracker(int intervalMs) {
            this.intervalMs = intervalMs;
        }

        @Override
        public void onRun() {
            if (!active.get()) return;

            // When not playing, no quartile is checked, but the position is still reported and the
            // loop keeps running.
            if (isPlayingSafe()) {
                Long currentPos = getPosition();
                if (currentPos != null) {
                    long videoDuration = getDuration();
                    // Quartiles are skipped while the stored duration is -1 or 0. That field is
                    // refreshed in getDuration and onEnded.
                    if (videoDuration > 0) {
                        float pct = 100f * currentPos / videoDuration;
                        int tick = tickCount.get();
                        // The threshold is 25 × tick − 1 percent, so onStart fires at any position
                        // and later ticks fire above 24, 49, 74 and 99 percent; with duration
                        // 10000 ms, position 2500 gives 25 > 24 and fires onFirstQuartile.
                        if (pct > 0.25f * tick * 100 - 1) {
                            switch (tick) {
                                case 0: if (!released.get() && listener != null) listener.onStart(BasePlayer.this); break;
                                case 1: if (!released.get() && listener != null) listener.onFirstQuartile(BasePlayer.this); break;
                                case 2: if (!released.get() && listener != null) listener.onMidpoint(BasePlayer.this); break;
                                case 3: if (!released.get() && listener != null) listener.onThirdQuartile(BasePlayer.this); break;
                                case 4: finish(); break;
                            }
                            // Only one tick advances per run, so a large jump in position catches
                            // up over consecutive polls.
                            tickCount.incrementAndGet();
                        }
                    }
                }
            }

            // Reads the position a second time, apart from the quartile read, and runs even when
            // isPlayingSafe is false.
            updatePosition(getPosition());

            // The run reschedules itself on every pass while active is true.
            LoadMoreListener.onUiThread(this, intervalMs);
        }
    }

    public final void updatePosition(Long currentMs) {
        if (currentMs != null) {
            // getAndSet compares with the previous value, so a repeated position such as 1200 then
            // 1200 notifies only once.
            long prev = lastNotifiedPosition.getAndSet(currentMs);
            if (prev != currentMs && !released.get()) {
                if (listener != null) listener.onPositionChanged(this, currentMs);
            }
        }
    }

    private void notifyPrepareError(AdError2 error) {
        if (!released.get() && listener != null) {
            listener.onPrepareError(this, error);
        }
    }

    public final void notifyError(AdError2 error) {
        // Once released, errors are dropped and finish is not called again.
        if (released.get()) return;
        // The error is reported before the player is marked as finished.
        if (listener != null) {
            listener.onError(this, error);
        }
        finish();
    }
}
