package app.animation

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.SurfaceTexture
import android.media.AudioManager
import android.media.AudioTrack
import android.media.MediaRouter2
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.Surface
import android.view.animation.DecelerateInterpolator

import androidx.work.ListenableWorker
import androidx.work.impl.workers.ConstraintTrackingWorker

import mediautil.AudioSessionUtil
import mediautil.Checks

import com.google.common.util.concurrent.ListenableFuture
import com.minovex.game.mobile.utils.TextSizeAdapter
import com.ogury.ad.internal.a8_2
import com.ogury.ad.internal.n9_2
import com.ogury.ad.internal.ne_2
import com.smaato.sdk.core.network.Callback
import com.vallania.sdk.video.exo.a0_2
import com.vallania.sdk.video.exo.e0_2
import com.vallania.sdk.video.exo.e2_2
import com.vallania.sdk.video.exo.i0_2
import com.vallania.sdk.video.exo.m0_2
import com.vallania.sdk.video.guava.bj_2
import com.vallania.sdk.video.guava.c7_2
import com.vallania.sdk.video.guava.dj_2
import com.vallania.sdk.video.guava.h2_2
import com.vallania.sdk.video.guava.k5
import com.vallania.sdk.video.guava.ns_2
import com.vallania.sdk.video.guava.ps_2
import com.vallania.sdk.video.guava.rk
import com.vallania.sdk.video.guava.s7_2
import com.vallania.sdk.video.guava.yl

import reward.GemRewardUpdateListener
import app.reward.GalviViaView
import app.reward.PropPart

import io.appmetrica.analytics.impl.Eb
import io.appmetrica.analytics.impl.L0
import io.appmetrica.analytics.impl.V
import io.appmetrica.analytics.impl.cd_2
import io.appmetrica.analytics.impl.gg
import io.appmetrica.analytics.impl.hg
import io.appmetrica.analytics.impl.rg_2
import io.appmetrica.analytics.plugins.PluginErrorDetails
import io.oblatec.internal.a0.z_2

import java.io.IOException
import java.util.Arrays

import ads.loader.AdEvent
import adreporting.BannerAdReporter
import adtracking.BannerAdTracker
import adunit.AdUnit
import app.binding.CompleteLayoutBinding
import logging.ErrorLogger
import playback.PlaylistTimeline
import player.VideoPlayerController
import playerengine.PlayerFactory
import playererror.PlayerError
import app.res.StringResources
import timeline.MediaTimeline
import video.VideoSurfaceHolder

/**
 * Runs one of several callbacks chosen by type. Each branch casts target and argument to its own
 * types, so a pair that does not match the type throws ClassCastException. Any type outside 0 to
 * 28 falls to the last branch.
 */
class CallbackRunner(val type: Int, val target: Any?, val argument: Any?) : Runnable {

    override fun run() {
        when (type) {
            0 -> {
                val binding = target as CompleteLayoutBinding
                val presenter = argument as CompletePresenter
                // Fits the choose-next text onto a single line.
                TextSizeAdapter.adaptOneLine(
                    binding.chooseNextText,
                    presenter.activity.resources.getText(StringResources.choose_next_puzzle).toString()
                )
            }
            1 -> a8_2.a(target as String, argument as a8_2)
            2 -> n9_2.a(target as n9_2, argument as ne_2)
            3 -> (target as a0_2).a(argument as e0_2)
            4 -> (target as i0_2).b(argument as e2_2)
            5 -> {
                val holder = target as VideoSurfaceHolder
                val newTexture = argument as SurfaceTexture
                val oldTexture = holder.surfaceTexture
                val oldSurface = holder.surface
                // The new Surface is stored and handed to every listener before the old texture
                // and surface are released. Listeners therefore move off the old surface before it
                // goes away.
                val surface = Surface(newTexture)
                holder.surfaceTexture = newTexture
                holder.surface = surface
                for (listener in holder.listeners) {
                    listener.onVideoSurfaceCreated(surface)
                }
                // Either may be null on the first call, when no previous texture exists.
                oldTexture?.release()
                oldSurface?.release()
            }
            6 -> io.oblatec.internal.s0.i_2.b(target as io.oblatec.internal.s0.i_2, argument as SurfaceTexture)
            7 -> {
                @Suppress("UNCHECKED_CAST")
                ConstraintTrackingWorker.b(
                    target as ConstraintTrackingWorker,
                    argument as ListenableFuture<ListenableWorker.Result>
                )
            }
            8 -> (target as BannerAdTracker).onAdEvent((argument as AdUnit).adUnitId, AdEvent.BANNER_SHOW)
            9 -> c7_2.a(target as AudioTrack, argument as k5)
            10 -> (target as dj_2).a(argument as bj_2)
            11 -> (target as h2_2).b(argument as String)
            12 -> (target as ns_2).b(argument as String)
            13 -> (target as ns_2).a(argument as ps_2)
            14 -> (target as ns_2).a(argument as Exception)
            15 -> (target as rk).b(argument as yl)
            16 -> (target as s7_2).b(argument as m0_2)
            17 -> z_2.h(target as z_2, argument as io.oblatec.internal.g.v_2)
            18 -> {
                val galviViaView = target as GalviViaView
                val part = argument as PropPart
                // Drives the reward animation from 0 to 1 over the view's animDuration. The
                // decelerate interpolator slows it toward the end.
                val animator = ValueAnimator.ofFloat(0.0f, 1.0f)
                animator.addUpdateListener(GemRewardUpdateListener(galviViaView, part, 0))
                animator.interpolator = DecelerateInterpolator()
                animator.duration = galviViaView.animDuration
                animator.start()
            }
            19 -> {
                val call = target as com.smaato.sdk.core.network.f
                val callback = argument as Callback
                try {
                    // use closes the response after onResponse returns or throws. An exception
                    // thrown inside onResponse also reaches the catch, so onFailure can follow
                    // onResponse.
                    call.call().use { response ->
                        callback.onResponse(call, response)
                    }
                } catch (e: Exception) {
                    // report the first IOException in the cause chain
                    var cause: Throwable? = e
                    while (cause != null && cause !is IOException) {
                        cause = cause.cause
                    }
                    // If no IOException is in the chain, the callback gets a new one wrapping
                    // "Unknown Error", so onFailure always receives an IOException.
                    callback.onFailure(call, cause as? IOException ?: IOException(Throwable("Unknown Error")))
                }
            }
            20 -> {
                val controller = target as VideoPlayerController
                val viewListener = controller.viewListener
                val url = argument as String
                try {
                    val player = PlayerFactory.create(controller.context(), url)
                    player.addListener(controller.PlayerListener())
                    viewListener?.onViewCreated(player.getPlayerView())
                    // The player is stored only after its listener is attached and its view is
                    // reported. On failure the controller keeps its previous player.
                    controller.player = player
                } catch (e: Throwable) {
                    ErrorLogger.log(e)
                    val error = PlayerError.create(e)
                    // Both the optional view listener and the error callback get the same error.
                    viewListener?.onError(error)
                    controller.errorCallback.onPlayerError(controller, error)
                }
            }
            21 -> {
                val controller = target as VideoPlayerController
                val uri = argument as Uri
                try {
                    val player = VideoPlayerController.playerOf(controller)
                    // With no player yet, the source is ignored rather than queued.
                    if (player != null) {
                        player.setSource(uri)
                        player.prepare()
                    }
                } catch (e: Throwable) {
                    ErrorLogger.log(e)
                    VideoPlayerController.notifyError(controller, PlayerError.create(e))
                }
            }
            22 -> (target as BannerAdReporter).onAdEvent((argument as AdUnit).adUnitId, AdEvent.BANNER_SHOW)

            23 -> {
                val state = target as io.bidmachine.media3.exoplayer.g.a_2
                val context = argument as Context
                // state.c must be set before any callback is registered.
                Checks.checkNotNull(state.c)
                // Audio device tracking is set up only when AudioSessionUtil.isWear(context) is
                // true. If the audio service is null, nothing is registered.
                if (AudioSessionUtil.isWear(context)) {
                    val systemService = context.getSystemService("audio") as AudioManager?
                    if (systemService != null) {
                        state.a = systemService
                        val deviceCallback = io.bidmachine.media3.exoplayer.g.a_2.a(state)
                        state.b = deviceCallback
                        // Callbacks are delivered on the calling thread's Looper, so this must run
                        // on a thread that has one, or checkNotNull fails.
                        systemService.registerAudioDeviceCallback(
                            deviceCallback,
                            Handler(Checks.checkNotNull(Looper.myLooper()))
                        )
                        // Publishes the current state once, right after registration.
                        state.c.setStateInBackground(state.a())
                    }
                }
            }

            24 -> {
                val state = target as io.bidmachine.media3.exoplayer.g.b_2
                val context = argument as Context
                Checks.checkNotNull(state.d)
                state.a = MediaRouter2.getInstance(context)
                state.b = io.bidmachine.media3.exoplayer.g.b_2.a()
                val stateHandler = state.d
                val executor = androidx.media3.common.m_2(stateHandler, 3)
                // Route and controller callbacks share one executor built on state.d, which must
                // be non-null (checked above).
                state.a.registerRouteCallback(executor, state.b, io.bidmachine.media3.exoplayer.g.b_2.e)
                val controllerCallback = io.bidmachine.media3.exoplayer.g.b_2.b(state)
                state.c = controllerCallback
                state.a.registerControllerCallback(executor, controllerCallback)
                // Publishes the initial routing state after both callbacks are registered.
                state.d.setStateInBackground(io.bidmachine.media3.exoplayer.g.b_2.a(state.a))
            }

            25 -> {
                val player = target as io.bidmachine.media3.exoplayer.h_2
                val update = argument as io.bidmachine.media3.exoplayer.i_2.e_2
                // K counts operations still pending. The update is applied only once this count
                // drops to zero, so intermediate updates only adjust the counter and the L/M
                // flags.
                player.K -= update.c
                val pendingOperations = player.K
                var positionDiscontinuity = true
                if (update.d) {
                    player.L = update.e
                    player.M = true
                }
                if (pendingOperations == 0) {
                    val newTimeline = update.b.timeline
                    // When a non-empty timeline becomes empty, y0 and z0 are reset to -1 and 0.
                    if (!player.x0.timeline.isEmpty() && newTimeline.isEmpty()) {
                        player.y0 = -1
                        player.z0 = 0L
                    }
                    if (!newTimeline.isEmpty()) {
                        val timelines = Arrays.asList(*(newTimeline as PlaylistTimeline).timelines)
                        // Child timelines must line up one-to-one with the entries in p.
                        Checks.checkState(timelines.size == player.p.size)
                        for (i in timelines.indices) {
                            (player.p[i] as io.bidmachine.media3.exoplayer.h_2.d)
                                .updateTimeline(timelines[i] as MediaTimeline)
                        }
                    }
                    // -9223372036854775807L marks an unset time
                    var discontinuityWindowPositionUs = -9223372036854775807L
                    if (player.M) {
                        // Same period and same position as the current state means nothing moved,
                        // so no discontinuity is reported.
                        if (update.b.periodId == player.x0.periodId &&
                            update.b.discontinuityPositionUs == player.x0.positionUs
                        ) {
                            positionDiscontinuity = false
                        }
                        if (positionDiscontinuity) {
                            if (!newTimeline.isEmpty() && !update.b.periodId.isAd()) {
                                val playbackState = update.b
                                val periodId = playbackState.periodId
                                val positionUs = playbackState.discontinuityPositionUs
                                val periodUid = periodId.a
                                val period = player.o
                                newTimeline.getPeriodByUid(periodUid, period)
                                // Converts the period-relative position into window time. For
                                // example, a period starting 2,000,000 us into the window with a
                                // position of 500,000 us gives 2,500,000 us.
                                discontinuityWindowPositionUs = period.getPositionInWindowUs() + positionUs
                            } else {
                                // Ad periods and empty timelines keep the raw position.
                                discontinuityWindowPositionUs = update.b.discontinuityPositionUs
                            }
                        }
                    } else {
                        discontinuityWindowPositionUs = -9223372036854775807L
                        positionDiscontinuity = false
                    }
                    // M is cleared before B runs, so the flag applies to this one update only.
                    player.M = false
                    player.B(update.b, 1, positionDiscontinuity, player.L, discontinuityWindowPositionUs, -1, false)
                }
            }

            26 -> Eb.a(target as Eb, argument as V)

            27 -> L0.a(target as L0, argument as PluginErrorDetails)

            28 -> {
                @Suppress("UNCHECKED_CAST")
                cd_2.a(target as cd_2, argument as List<Nothing>)
            }
            else -> gg.a(target as hg, argument as rg_2)
        }
    }
}
