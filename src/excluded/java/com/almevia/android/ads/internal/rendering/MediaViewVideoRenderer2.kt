/*
 * Shows a native ad's video in a black player view that fills this layout, and starts it by itself
 * only once more than 75% of the view is visible and the ad's autoplay delay has been queued.
 * setNativeAd reads the ad session's stored playback state (position, volume, playWhenReady) to
 * choose a start position, a volume and an autoplay delay. The inner AutoplayHelper joins
 * visibility changes and that delay through one main-thread runnable. VideoEventListener turns
 * player callbacks into VideoEvents calls and writes position, volume, playWhenReady and loop
 * count back into the same session state, so binding the ad again later resumes from there.
 */
package com.almevia.android.ads.internal.rendering

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.ViewGroup
import com.almevia.android.ads.internal.NativeAdImpl
import com.almevia.android.ads.internal.domain.VideoEvents
import com.almevia.android.ads.internal.rendering.video.VideoPlayerView2
import com.almevia.android.ads.internal.util.Stopwatch
import com.almevia.android.ads.internal.util.VisibilityTracker
import com.almevia.android.ads.internal.util.viewability.OMMediaEvents

class MediaViewVideoRenderer2 @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : MediaViewRenderer(context, attrs, defStyleAttr) {
    /**
     * Main-looper handler, so the queued auto resume always runs on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val autoplayHelper = AutoplayHelper()
    // Playable only while more than 75% of the view is visible
    private val visibilityTracker = VisibilityTracker(this) { visible, total ->
        val visibility = if (total > 0) visible * 100 / total else 0L
        autoplayHelper.setPlayable(visibility > 75)
    }

    private val videoView = VideoPlayerView2(context)
    /**
     * Bound ad; compared in setNativeAd so binding the same ad again does not reset the player.
     */
    private var ad: NativeAdImpl? = null

    init {
        videoView.setBackgroundColor(context.getColor(android.R.color.black))
        addView(videoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Visibility is tracked only while attached, so autoplay cannot start while detached.
        visibilityTracker.startTracking()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        visibilityTracker.stopTracking()
        videoView?.release()
        // Cleared so that binding the same ad after reattaching loads the player again.
        ad = null
    }

    override fun setNativeAd(ad: NativeAdImpl?, omMediaEvents: OMMediaEvents?) {
        if (this.ad != ad) {
            this.ad = ad
            if (ad != null && ad.creative.video != null) {
                val video = ad.creative.video
                val adState = ad.adSession.adPlaybackState
                // A non-negative stored position means this ad already played in an earlier
                // binding, so it resumes instead of starting fresh.
                val isPlaying = adState.position >= 0
                var coverUrl = video.coverUrl
                var volume = if (video.isMutePlay) 0F else 1F

                if (isPlaying) {
                    coverUrl = null
                    volume = adState.volume
                }

                //Play时不延时，Paused时不播放，否则根据coverUrl决定延时，有CoverUrl延时大一点
                val auto = if (isPlaying) {
                    // A delay of -1 queues no autoplay. Example: fresh ad with autoplay and a
                    // cover gives 1000 ms, without a cover 0 ms; a resumed ad that was paused
                    // gives -1.
                    if (adState.playWhenReady) 0L else -1L
                } else {
                    if (video.isAutoPlay) (if (coverUrl.isNullOrEmpty()) 0 else 1000).toLong() else -1L
                }


                // Listener is set before the data source so early duration and progress callbacks
                // reach this ad's events.
                videoView?.setListener(VideoEventListener(ad, VideoEvents(ad.adSession, omMediaEvents)))
                videoView?.setDataSource(
                    video.videoUrl,
                    adState.position,
                    volume,
                    loop = video.isLoopPlay
                )
                // The delay waits here until the view is also playable.
                autoplayHelper.playDelayed(auto)
            }
        }
    }

    /**
     * Play starts only when both a pending delay (playDelayMills >= 0) and playability hold; each
     * queued delay is used at most once.
     */
    inner class AutoplayHelper {
        private var playable = false
        private var playDelayMills = -1L
        private val playRunnable =
            Runnable { videoView?.resume("auto") }

        fun setPlayable(playable: Boolean) {
            if (this.playable != playable) {
                this.playable = playable
                onPlayableChanged()
            }
        }

        private fun onPlayableChanged() {
            // Any queued resume is cancelled first, so scrolling out of view before the delay ends
            // stops the start.
            handler.removeCallbacks(playRunnable)
            if (playable) {
                schedulePlay()
            } else {
                // Only a video that is really playing gets a pending 0 ms resume; a user-paused
                // video stays at -1 and is not resumed by visibility.
                if (videoView?.isPlaying == true) {
                    videoView?.pause("auto")
                    // Resume without delay once playable again
                    playDelayMills = 0
                }
            }
        }

        private fun schedulePlay() {
            // The delay is reset to -1 after posting, so later visibility changes do not post it
            // again.
            if (playDelayMills >= 0) {
                handler.postDelayed(playRunnable, playDelayMills)
                playDelayMills = -1
            }
        }

        fun playDelayed(delay: Long) {
            handler.removeCallbacks(playRunnable)
            playDelayMills = delay
            if (playable) {
                schedulePlay()
            }
        }

        fun needAutoPlay(): Boolean = playDelayMills >= 0
    }

    /**
     * Keeps the last position, duration and percent so each milestone event fires once per
     * crossing, and uses a stopwatch for time spent playing or buffering.
     */
    class VideoEventListener(
        private val ad: NativeAdImpl, private val events: VideoEvents
    ) : VideoPlayerView2.Listener {
        private var stopwatch = Stopwatch()
        private var isPlayingOrBuffering: Boolean = false
        private var position = 0L
        private var duration = 0L
        /**
         * Starts at -1 so the first valid progress update fires onVideoStart.
         */
        private var percent = -1

        override fun onDurationUpdate(newDuration: Long) {
            duration = newDuration
            ad.mediaListener?.onDurationUpdate(newDuration)
        }

        override fun onIsPlayingOrBufferingChanged(isPlayingOrBuffering: Boolean) {
            this.isPlayingOrBuffering = isPlayingOrBuffering
            if (isPlayingOrBuffering) {
                stopwatch.start()
            } else {
                stopwatch.stop()
            }
        }

        override fun onPause(reason: String) {
            events.onVideoPause(reason, duration.toInt(), position.toInt())
            // Only manual pauses and plays change playWhenReady; auto ones from visibility leave
            // the stored intent as is.
            if (reason == "manual") {
                ad.adSession.adPlaybackState.playWhenReady = false
            }
        }

        override fun onPlay(reason: String) {
            events.onVideoResume(reason)
            if (reason == "manual") {
                ad.adSession.adPlaybackState.playWhenReady = true
            }
        }

        override fun onProgressUpdate(newPosition: Long, bufferedPosition: Long) {
            ad.mediaListener?.onProgressUpdate(newPosition, bufferedPosition)
            val duration = duration
            // Updates before a positive duration is known are dropped, so no percent is computed
            // with a zero divisor.
            if (newPosition >= 0 && duration > 0) {
                // Fires once when playback crosses the 3000 ms mark.
                if (position < 3000 && newPosition >= 3000) {
                    events.onVideoProgress(3000L)
                }

                position = newPosition
                ad.adSession.adPlaybackState.position = newPosition

                // Example: duration 20000 and first update at 5000 give 25, so start and first
                // quartile both fire in this one update.
                val newPercent = (newPosition * 100 / duration).toInt()
                // Each boundary crossed by this update sends its own event, in order.
                if (percent < 0 && newPercent >= 0) {
                    events.onVideoStart(duration.toInt(), stopwatch.elapsedMills().toInt())
                }
                if (percent < 25 && newPercent >= 25) {
                    events.onVideoFirstQuartile()
                }
                if (percent < 50 && newPercent >= 50) {
                    events.onVideoMidpoint()
                }
                if (percent < 75 && newPercent >= 75) {
                    events.onVideoThirdQuartile()
                }
                if (percent < 100 && newPercent >= 100) {
                    // Restarting the stopwatch when still playing measures the next loop from
                    // zero.
                    stopwatch.reset()
                    if (isPlayingOrBuffering) {
                        stopwatch.start()
                    }
                    events.onVideoComplete()
                }

                // Percent dropping back from 100 or more means the video looped, so the session's
                // repeat count goes up.
                if (percent >= 100 && newPercent < 100) {
                    ad.adSession.adPlaybackState.repeatCount++
                }

                percent = newPercent
            }
        }

        override fun onUserMute() {
            events.onVideoMute()
            ad.adSession.adPlaybackState.volume = 0F
        }

        override fun onUserUnmute() {
            events.onVideoUnmute()
            ad.adSession.adPlaybackState.volume = 1F
        }

    }
}
