/*
 * A video control overlay that inflates its own layout and keeps play/pause, mute/unmute and a
 * remaining-time label in step with a media3 Player. setPlayer registers one inner listener on the
 * player, and the same object handles clicks on the four buttons, so player events and user taps
 * both pass through it. Progress is polled by posting a single Runnable on the view's message
 * queue while attached, then reported to an optional ProgressUpdateListener. Taps become player
 * commands and are also reported to an optional UserInteractionListener.
 */
package com.almevia.android.ads.internal.rendering.video

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.OptIn
import androidx.media3.common.C
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.common.util.Util
import com.almevia.android.ads.R
import java.util.Formatter
import java.util.Locale

class VideoPlayerController @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Serves as both the Player listener and the click listener for all four buttons, so onClick
     * tells the buttons apart by comparing the clicked view with each field.
     */
    private val componentListener = ComponentListener()

    private var progressUpdateListener: ProgressUpdateListener? = null
    private var userInteractionListener: UserInteractionListener? = null

    private var player: Player? = null

    private val formatBuilder = StringBuilder()
    private val formatter = Formatter(formatBuilder, Locale.getDefault())

    /**
     * One fixed Runnable instance, so removeCallbacks can cancel the pending update before a new
     * one is posted and at most one stays queued.
     */
    private val updateProgressAction = Runnable { updateProgress() }
    /**
     * Only ever set to 0 here, so reported positions equal the player's content positions.
     */
    private var currentWindowOffset: Long = 0
    /**
     * Starting at TIME_UNSET makes the first real position count as changed, so the first
     * updateProgress call reports it.
     */
    private var currentPosition = C.TIME_UNSET
    private var currentBufferedPosition = C.TIME_UNSET
    private var duration = C.TIME_UNSET

    /**
     * Starts false, so the label begins hidden and only appears through the fade in
     * setShowRemainingDurationView.
     */
    private var showRemainingDurationView = false

    /**
     * Must come before the findViewById properties, because Kotlin runs initializers in
     * declaration order; moved below them, every view field would be null.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout._nova_native_media_video_controller, this)
    }

    private val playButton: View? = findViewById<View>(R.id.player_controller_play)
    private val pauseButton: View? = findViewById<View>(R.id.player_controller_pause)
    private val volumeOnButton: View? = findViewById<View>(R.id.player_controller_volume_on)
    private val volumeOffButton: View? = findViewById<View>(R.id.player_controller_volume_off)
    private val remainingDurationView: TextView? = findViewById<TextView>(R.id.player_controller_remaining_duration)

    init {
        playButton?.setOnClickListener(componentListener)
        pauseButton?.setOnClickListener(componentListener)
        volumeOnButton?.setOnClickListener(componentListener)
        volumeOffButton?.setOnClickListener(componentListener)

        remainingDurationView?.visibility = if (showRemainingDurationView) View.VISIBLE else View.GONE
    }

    private fun dispatchPause(player: Player) {
        player.pause()
    }

    /**
     * An idle player must be prepared before play, and an ended one is sent to the default
     * position of its current item so play starts it again.
     */
    private fun dispatchPlay(player: Player) {
        var state = player.playbackState
        if (state == Player.STATE_IDLE) {
            player.prepare()
        } else if (state == Player.STATE_ENDED) {
            player.seekTo(player.currentMediaItemIndex, C.TIME_UNSET)
        }
        player.play()
    }

    private fun dispatchVolume(player: Player, volume: Float) {
        player.volume = volume
    }

    /**
     * Acts only on a real change, so the call made on every progress tick does not restart the
     * fade. The listener reads the captured parameter, so the view becomes visible only when a
     * fade-in starts and gone only when a fade-out ends.
     */
    private fun setShowRemainingDurationView(showRemainingDurationView: Boolean) {
        if (this.showRemainingDurationView != showRemainingDurationView) {
            this.showRemainingDurationView = showRemainingDurationView
            remainingDurationView?.apply {
                animate()
                    .alpha(if (showRemainingDurationView) 1f else 0f)
                    .setDuration(250)
                    .setListener(object : AnimatorListenerAdapter() {
                        // Shows the view before fading in and hides it after fading out.
                        override fun onAnimationStart(animation: Animator) {
                            if (showRemainingDurationView) {
                                this@apply.visibility = View.VISIBLE
                            }
                        }

                        override fun onAnimationEnd(animation: Animator) {
                            if (!showRemainingDurationView) {
                                this@apply.visibility = View.GONE
                            }
                        }
                    })
                    .start()
            }
        }
    }

    /**
     * Pause shows whenever the player wants to play and is neither idle nor ended, which includes
     * buffering.
     */
    private fun shouldShowPauseButton(): Boolean {
        return player != null &&
                player!!.playbackState != Player.STATE_ENDED && player!!.playbackState != Player.STATE_IDLE && player!!.playWhenReady
    }

    private fun updateAll() {
        updatePlayPauseButton()
        updateVolumeButton()
        updateTimeline()
    }

    private fun updatePlayPauseButton() {
        // Skipped while hidden or detached; show and onAttachedToWindow call updateAll to catch
        // up.
        if (!isVisible || !isAttachedToWindow) {
            return
        }
        val showPauseButton = shouldShowPauseButton()
        playButton?.visibility = if (showPauseButton) GONE else VISIBLE
        pauseButton?.visibility = if (showPauseButton) VISIBLE else GONE
    }

    @OptIn(UnstableApi::class)
    private fun updateProgress() {
        if (!isAttachedToWindow) {
            return
        }
        val position: Long
        val bufferedPosition: Long
        if (player != null) {
            position = currentWindowOffset + player!!.contentPosition
            bufferedPosition = currentWindowOffset + player!!.contentBufferedPosition
        } else {
            position = 0L
            bufferedPosition = 0L
        }

        val positionChanged = position != currentPosition
        val bufferedPositionChanged = bufferedPosition != currentBufferedPosition

        var requestProgressUpdate = positionChanged || bufferedPositionChanged
        currentPosition = position
        currentBufferedPosition = bufferedPosition

        // Example: duration 30000 and position 3200 give a remaining time of 26800 ms; the
        // coercion keeps it from going below zero.
        if (remainingDurationView != null && positionChanged) {
            val remainingDuration = (duration - position).coerceAtLeast(0)
            remainingDurationView.text = Util.getStringForTime(formatBuilder, formatter, remainingDuration)

            // The label shows only during the first 5000 ms and only when the duration is known
            // and positive, so it fades out on the first tick past 5000.
            val showRemainingDurationView = position <= 5000 && duration > 0
            setShowRemainingDurationView(showRemainingDurationView)
        }

        if (requestProgressUpdate) {
            progressUpdateListener?.onProgressUpdate(position, bufferedPosition)
        }

        // Any queued update is dropped before deciding whether to post another one.
        removeCallbacks(updateProgressAction)
        val playbackState = if (player == null) Player.STATE_IDLE else player!!.playbackState
        // Idle or ended playback stops polling; a later player event restarts it through onEvents.
        if (playbackState == Player.STATE_IDLE || playbackState == Player.STATE_ENDED) {
            // Do not schedule another update.
        } else if (player != null && player!!.isPlaying) {
            val mediaTimeDelayMs = DEFAULT_TIME_BAR_MIN_UPDATE_INTERVAL_MS

            // Example: position 3200 leaves 800 ms to the next full second. At speed 2.0 that is
            // 400 ms of real time, which lies inside 200–1000. At speed 0.5 it is 1600, capped to
            // 1000. At position 3950 and speed 1 it is 50, raised to 200.
            val mediaTimeUntilNextFullSecondMs = 1000 - position % 1000
            val delayMs = minOf(1000, mediaTimeUntilNextFullSecondMs)

            val playbackSpeed = player!!.playbackParameters.speed
            val mediaTimeDelayUntilNextFullSecondMs = if (playbackSpeed > 0) (delayMs / playbackSpeed).toLong() else MAX_UPDATE_INTERVAL_MS
            val delayUntilNextFullSecondMs = mediaTimeDelayUntilNextFullSecondMs.coerceIn(mediaTimeDelayMs, MAX_UPDATE_INTERVAL_MS)

            postDelayed(updateProgressAction, delayUntilNextFullSecondMs)
        } else {
            // A player that is active but not playing, such as a paused one, is polled once a
            // second.
            postDelayed(updateProgressAction, MAX_UPDATE_INTERVAL_MS)
        }
    }

    /**
     * With no player it returns and keeps the last duration. The listener hears of the duration
     * only when it changes, and progress is then recomputed against it.
     */
    private fun updateTimeline() {
        player ?: return
        currentWindowOffset = 0

        val durationChanged = player!!.contentDuration != duration
        duration = player!!.contentDuration
        if (durationChanged) {
            progressUpdateListener?.onDurationUpdate(duration)
        }
        updateProgress()
    }

    private fun updateVolumeButton() {
        if (!isVisible || !isAttachedToWindow) {
            return
        }
        // A missing player counts as muted, so the volume-off button shows.
        val playerVolume = if (player == null) 0f else player!!.volume
        volumeOnButton?.visibility = if (playerVolume > 0) VISIBLE else GONE
        volumeOffButton?.visibility = if (playerVolume > 0) GONE else VISIBLE
    }

    /**
     * Cancels polling. show restarts it through updateAll, which reaches updateProgress by way of
     * updateTimeline.
     */
    fun hide() {
        if (isVisible) {
            visibility = GONE
            removeCallbacks(updateProgressAction)
        }
    }

    val isVisible: Boolean
        get() = visibility == VISIBLE

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        updateAll()
    }

    /**
     * updateProgress also returns early when detached, so a stray post cannot reschedule itself.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        removeCallbacks(updateProgressAction)
    }

    /**
     * Passing the current player again does nothing, which avoids adding the listener twice. The
     * old player loses the listener before the new one gets it.
     */
    fun setPlayer(player: Player?) {
        if (this.player == player) {
            return
        }
        this.player?.removeListener(componentListener)
        this.player = player
        player?.addListener(componentListener)
        updateAll()
    }

    fun setProgressUpdateListener(listener: ProgressUpdateListener?) {
        progressUpdateListener = listener
    }

    fun setUserInteractionListener(listener: UserInteractionListener?) {
        userInteractionListener = listener
    }

    fun show() {
        if (!isVisible) {
            visibility = VISIBLE
            updateAll()
        }
    }

    inner class ComponentListener : Player.Listener, View.OnClickListener {
        override fun onEvents(player: Player, events: Player.Events) {
            // Play state changes can flip the button and change the polling rate; discontinuities
            // and timeline changes can change the duration, so the timeline is reread.
            if (events.containsAny(Player.EVENT_PLAYBACK_STATE_CHANGED, Player.EVENT_PLAY_WHEN_READY_CHANGED)) {
                updatePlayPauseButton()
            }
            if (events.containsAny(Player.EVENT_PLAYBACK_STATE_CHANGED, Player.EVENT_PLAY_WHEN_READY_CHANGED, Player.EVENT_IS_PLAYING_CHANGED)) {
                updateProgress()
            }
            if (events.containsAny(Player.EVENT_POSITION_DISCONTINUITY, Player.EVENT_TIMELINE_CHANGED)) {
                updateTimeline()
            }
            if (events.containsAny(Player.EVENT_VOLUME_CHANGED)) {
                updateVolumeButton()
            }
        }

        /**
         * The volume-on button is visible when sound is on, so tapping it mutes; the volume-off
         * button restores full volume 1f. Each user callback fires after its command is sent.
         */
        override fun onClick(v: View?) {
            if (player == null) {
                return
            }

            if (v == playButton) {
                dispatchPlay(player!!)
                userInteractionListener?.onUserPlay()
            } else if (v == pauseButton) {
                dispatchPause(player!!)
                userInteractionListener?.onUserPause()
            } else if (v == volumeOnButton) {
                dispatchVolume(player!!, 0f)
                userInteractionListener?.onUserMute()
            } else if (v == volumeOffButton) {
                dispatchVolume(player!!, 1f)
                userInteractionListener?.onUserUnmute()
            }
        }
    }

    /**
     * Positions and durations are in milliseconds, as read from the player's content position,
     * buffered position and duration.
     */
    interface ProgressUpdateListener {
        fun onProgressUpdate(position: Long, bufferedPosition: Long)
        fun onDurationUpdate(duration: Long)
    }

    interface UserInteractionListener {
        fun onUserPlay()

        fun onUserPause()

        fun onUserMute()

        fun onUserUnmute()
    }

    /**
     * These bound the delay between progress polls while playing, in milliseconds.
     */
    companion object {
        const val MAX_UPDATE_INTERVAL_MS: Long = 1000L
        const val DEFAULT_TIME_BAR_MIN_UPDATE_INTERVAL_MS = 200L
    }
}
