/*
 * A FrameLayout that inflates a player layout, wires its play, pause and volume buttons to an
 * ExoPlayer, and reports progress, duration and play/pause state to a Listener. setDataSource
 * creates or reuses the player and attaches it through setPlayer, which moves the
 * ComponentListener registration. It then prepares a media source that reads through a disk cache
 * when one is available. Player events reach ComponentListener.onEvents, which runs the update
 * methods, and updateProgress reposts itself on the view's handler while playback is active so
 * progress keeps flowing. Cached fields hold the last shown or reported values so unchanged state
 * causes no UI change or callback.
 */
package com.almevia.android.ads.internal.rendering.video

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.OptIn
import androidx.core.view.isVisible
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.datasource.cache.CacheDataSink
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.ui.PlayerView
import com.almevia.android.ads.R

class VideoPlayerView2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * The default onUserPause and onUserPlay route user clicks into onPause and onPlay with
     * REASON_USER_INTERACTION, so implementers handle user and programmatic pause or play in one
     * place.
     */
    interface Listener : VideoPlayerController.UserInteractionListener,
        VideoPlayerController.ProgressUpdateListener {
        override fun onUserPause() = onPause(REASON_USER_INTERACTION)
        override fun onUserPlay() = onPlay(REASON_USER_INTERACTION)

        fun onPause(reason: String)
        fun onPlay(reason: String)

        /**
         * Called only when the computed value flips, never on repeated identical states.
         */
        fun onIsPlayingOrBufferingChanged(isPlayingOrBuffering: Boolean)
    }

    /**
     * These fields are nullable because they come from findViewById; init asserts the four buttons
     * exist, but playerView is only null-checked at use.
     */
    private val playerView: PlayerView?
    private val playButton: View?
    private val pauseButton: View?
    private val volumeOnButton: View?
    private val volumeOffButton: View?

    inner class ComponentListener : Player.Listener, View.OnClickListener {

        // Starts false, so the first time playback becomes active it is always reported.
        private var isPlayingOrBuffering = false

        // True only while playWhenReady is set and the state is neither ENDED nor IDLE, which
        // means READY or BUFFERING; it is false without a player.
        private fun isPlayingOrBuffering(): Boolean {
            return player?.let { 
                it.playbackState != Player.STATE_ENDED
                        && it.playbackState != Player.STATE_IDLE
                        && it.playWhenReady 
            } ?: run { false }
        }

        private fun updateIsPlayingOrBuffering() {
            val isPlayingOrBuffering = isPlayingOrBuffering()
            if (this.isPlayingOrBuffering != isPlayingOrBuffering) {
                this.isPlayingOrBuffering = isPlayingOrBuffering
                listener?.onIsPlayingOrBufferingChanged(isPlayingOrBuffering)
            }
        }

        // Buttons show the current state: volumeOnButton is visible while audible, so clicking it
        // mutes. Button visibility is refreshed later by onEvents through EVENT_VOLUME_CHANGED,
        // not here, and clicks do nothing without a player.
        override fun onClick(view: View?) {
            player?.let {
                when {
                    view == playButton -> {
                        it.play()
                        listener?.onUserPlay()
                    }
                    view == pauseButton -> {
                        it.pause()
                        listener?.onUserPause()
                    }
                    view == volumeOnButton -> { // Mute
                        it.volume = 0f
                        listener?.onUserMute()
                    }
                    view == volumeOffButton -> { // Unmute
                        it.volume = 1f
                        listener?.onUserUnmute()
                    }
                }
            }
        }

        // Player events arrive batched, so each update runs at most once per batch; for example, a
        // state change plus a playWhenReady change still calls updatePlayPause only once.
        override fun onEvents(player: Player, events: Player.Events) {
            if (events.containsAny(Player.EVENT_PLAYBACK_STATE_CHANGED, Player.EVENT_PLAY_WHEN_READY_CHANGED)) {
                updatePlayPause()
            }
            if (events.containsAny(
                    Player.EVENT_PLAYBACK_STATE_CHANGED,
                    Player.EVENT_PLAY_WHEN_READY_CHANGED,
                    Player.EVENT_IS_PLAYING_CHANGED
                )
            ) {
                updateProgress()
            }
            if (events.containsAny(Player.EVENT_POSITION_DISCONTINUITY, Player.EVENT_TIMELINE_CHANGED)) {
                updateTimeline()
            }
            if (events.containsAny(Player.EVENT_VOLUME_CHANGED, Player.EVENT_RENDERED_FIRST_FRAME)) {
                updateVolumeButton()
            }
        }

        override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
            updateIsPlayingOrBuffering()
        }

        override fun onPlaybackStateChanged(playbackState: Int) {
            updateIsPlayingOrBuffering()
            if (playbackState == Player.STATE_ENDED) {
                // Ensure the final progress update reports the full duration
                listener?.onProgressUpdate(duration, duration)
            }
        }

        override fun onPositionDiscontinuity(
            oldPosition: Player.PositionInfo,
            newPosition: Player.PositionInfo,
            reason: Int
        ) {
            // If the period is finished, progress to duration
            if (reason == Player.DISCONTINUITY_REASON_AUTO_TRANSITION) {
                // duration is the cached value from updateTimeline, so with REPEAT_MODE_ONE each
                // loop reports full progress before position restarts.
                listener?.onProgressUpdate(duration, duration)
            }
        }
    }

    private var listener: Listener? = null
    private var player: ExoPlayer? = null

    private val componentListener = ComponentListener()

    /**
     * Null means no button has been shown yet.
     */
    private var shouldShowPauseButton: Boolean? = null

    /**
     * Cached values start at C.TIME_UNSET so the first real reading counts as a change and is
     * reported.
     */
    private var currentPosition: Long = C.TIME_UNSET
    private var currentBufferedPosition: Long = C.TIME_UNSET
    private var duration: Long = C.TIME_UNSET

    // Kept as a single instance so that removeCallbacks can cancel the posted update
    private val updateProgressAction = Runnable { updateProgress() }

    init {
        LayoutInflater.from(context)
            .inflate(R.layout._nova_native_media_video_player_view2, this)
        
        playerView = findViewById(R.id.player_view)
        playButton = findViewById(R.id.exo_play)
        pauseButton = findViewById(R.id.exo_pause)
        volumeOnButton = findViewById(R.id.exo_volume_on)
        volumeOffButton = findViewById(R.id.exo_volume_off)

        // The !! throws if the layout lacks these ids; afterwards the smart casts let later lines
        // use the buttons without !!.
        playButton!!.isVisible = false
        pauseButton!!.isVisible = false
        volumeOffButton!!.isVisible = false

        playButton.setOnClickListener(componentListener)
        pauseButton.setOnClickListener(componentListener)
        volumeOnButton!!.setOnClickListener(componentListener)
        volumeOffButton.setOnClickListener(componentListener)
    }

    @OptIn(UnstableApi::class)
    private fun createMediaSource(uri: String): MediaSource {
        // With a cache, reads are served from it, misses are fetched over HTTP and written back,
        // and FLAG_IGNORE_CACHE_ON_ERROR falls back to the network when a cache read fails.
        // Without a cache, every read goes straight to HTTP.
        val cache = NovaVideoCacheManager.getSimpleCache(context)
        val dataSourceFactory: DataSource.Factory = if (cache != null) {
            val defaultFactory = DefaultHttpDataSource.Factory()
            CacheDataSource.Factory()
                .setCache(cache)
                .setCacheWriteDataSinkFactory(
                    CacheDataSink.Factory()
                        .setCache(cache)
                )
                .setUpstreamDataSourceFactory(defaultFactory)
                .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR)
        } else {
            DefaultHttpDataSource.Factory()
        }
        return DefaultMediaSourceFactory(dataSourceFactory)
            .createMediaSource(MediaItem.fromUri(uri))
    }

    private fun createPlayer(): ExoPlayer {
        // Passing true for handleAudioFocus makes the player manage audio focus itself.
        return ExoPlayer.Builder(context)
            .setAudioAttributes(AudioAttributes.DEFAULT, true)
            .build()
    }

    /**
     * The identity check stops the listener from being added twice. The old player loses the
     * listener before the new one gains it, and updateAll then refreshes the UI from the new
     * player or from null.
     */
    private fun setPlayer(player: ExoPlayer?) {
        if (this.player == player) {
            return
        }
        this.player?.removeListener(componentListener)
        this.player = player
        playerView?.player = player
        player?.addListener(componentListener)
        updateAll()
    }

    /**
     * With no player the last comparison is false, so the play button is shown.
     */
    private fun shouldShowPauseButton(): Boolean {
        return player?.playbackState != Player.STATE_ENDED
                && player?.playbackState != Player.STATE_IDLE
                && player?.playWhenReady == true
    }

    private fun updateAll() {
        updatePlayPause()
        updateVolumeButton()
        // updateTimeline also calls updateProgress.
        updateTimeline()
    }

    private fun updatePlayPause() {
        // While detached it returns before touching the cache, so the buttons stay as they were
        // until a later event.
        if (!isAttachedToWindow) {
            return
        }
        val shouldShowPauseButton = shouldShowPauseButton()
        // Buttons change only when the computed state differs from the cached one, which starts
        // unset, so the first update always shows one of them.
        if (this.shouldShowPauseButton != shouldShowPauseButton) {
            this.shouldShowPauseButton = shouldShowPauseButton
            playButton?.isVisible = !shouldShowPauseButton
            pauseButton?.isVisible = shouldShowPauseButton
        }
    }

    internal fun updateProgress() {
        if (!isAttachedToWindow) {
            return
        }
        
        // Content positions are used, with 0 when there is no player.
        val position = player?.contentPosition ?: 0L
        val bufferedPosition = player?.contentBufferedPosition ?: 0L
        val positionChanged = position != this.currentPosition
        val bufferPositionChanged = bufferedPosition != this.currentBufferedPosition
        
        this.currentPosition = position
        this.currentBufferedPosition = bufferedPosition
        
        if (positionChanged || bufferPositionChanged) {
            listener?.onProgressUpdate(position, bufferedPosition)
        }
        
        // Cancelling first keeps at most one update pending.
        removeCallbacks(updateProgressAction)
        val state = player?.playbackState ?: Player.STATE_IDLE

        if (player?.isPlaying == true) {
            // Dynamic delay based on playback speed and time remaining
            val mediaTimeUpdatePeriodMs = 1000L
            // This delay aims at the next whole second of media time: position 2300 gives 1000 -
            // 300 = 700 ms. At speed 2.0 that becomes 350 ms; at 4.0 it becomes 175, raised to
            // 200; at 0.5 it becomes 1400, cut to 1000.
            val mediaTimeDelayMs =
                mediaTimeUpdatePeriodMs.coerceAtMost(mediaTimeUpdatePeriodMs - (position % mediaTimeUpdatePeriodMs))
            val playbackSpeed = player?.playbackParameters?.speed ?: 1f
            val playbackSpeedAdjustedDelayMs =
                if (playbackSpeed > 0.0) (mediaTimeDelayMs / playbackSpeed).toLong() else mediaTimeUpdatePeriodMs
            
            val clampedDelayMs = playbackSpeedAdjustedDelayMs.coerceIn(200L, 1000L)
            postDelayed(updateProgressAction, clampedDelayMs)
        } else if ((state != Player.STATE_ENDED) && (state != Player.STATE_IDLE)) {
            postDelayed(updateProgressAction, 1000L)
        }
    }

    private fun updateTimeline() {
        val player = player ?: return
        
        // contentDuration is C.TIME_UNSET until known, matching the initial cache, so no duration
        // is reported before it is available.
        val duration = player.contentDuration
        val durationChanged = duration != this.duration
        this.duration = duration
        
        if (durationChanged) {
            listener?.onDurationUpdate(duration)
        }
        updateProgress()
    }

    private fun updateVolumeButton() {
        if (!isAttachedToWindow) {
            return
        }
        // No player counts as volume 0, so the volume-off button is shown.
        val volume = player?.volume ?: 0f
        volumeOnButton?.isVisible = volume > 0f
        volumeOffButton?.isVisible = !(volume > 0f)
    }

    fun getPlayerState(): PlayerState? {
        val player = player ?: return null

        // Uses currentPosition, not the contentPosition used for progress reports.
        return PlayerState(
            player.currentPosition,
            player.volume,
            player.playWhenReady,
        )
    }

    fun isPlaying(): Boolean {
        // This reflects playWhenReady only, so it is also true while buffering.
        return player?.playWhenReady ?: return false
    }

    fun pause(reason: String) {
        // The listener is notified even when there is no player.
        player?.pause()
        listener?.onPause(reason)
    }

    fun release() {
        // The local copy is needed because setPlayer(null) clears the field; the listener is
        // removed before the player is released.
        val player = player
        setPlayer(null)
        player?.release()
    }

    fun resume(reason: String) {
        player?.play()
        listener?.onPlay(reason)
    }

    @OptIn(UnstableApi::class)
    fun setDataSource(
        videoUrl: String,
        position: Long = -1,
        volume: Float = 0f,
        autoplay: Boolean = false,
        looping: Boolean = false
    ) {
        // Reuse the existing player instance if there is one
        var player = player
        if (player != null) {
            player.stop() 
            player.clearMediaItems()
        } else { 
            player = createPlayer()
        }
        setPlayer(player)
        
        // The media source is set after the player is attached, so its timeline and state events
        // reach componentListener.
        player.setMediaSource(createMediaSource(videoUrl))
        // The default volume of 0 starts playback muted.
        player.volume = volume
        player.repeatMode = if (looping) Player.REPEAT_MODE_ONE else Player.REPEAT_MODE_OFF
        player.prepare()

        // The default of -1 means no seek, so playback starts at the media's default position.
        if (position >= 0) {
            player.seekTo(position)
        }
        if (autoplay) {
            player.play()
        }
    }

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    /**
     * Reason strings passed to pause and resume are forwarded unchanged to onPause and onPlay.
     */
    companion object {
        const val REASON_USER_INTERACTION = "manual"
        const val REASON_VISIBILITY_CHANGED = "auto"
    }
}
